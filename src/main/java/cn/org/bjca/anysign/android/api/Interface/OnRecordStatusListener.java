package cn.org.bjca.anysign.android.api.Interface;

import cn.org.bjca.anysign.android.api.plugin.bean.MediaType;

/**
 * Events of the plugin's photo and audio evidence.
 */
public interface OnRecordStatusListener {
    void onStartRecording();

    void onStopRecording();

    void onDataSaved(MediaType type, Object data);

    void onPermissionDenied();
}
