package cn.org.bjca.anysign.android.R3.api.Interface;

import android.graphics.Bitmap;

/**
 * Receives the outcome of each input of the R3 API by its id.
 */
public interface OnSignatureResultListener {
    void onSignatureResult(int id, Bitmap bitmap);

    void onDialogDismiss(int id);

    void onDialogCancel(int id);

    void onDataDeleted(int id, boolean deleted);

    void onLowMemory();

    void onSignTrack(int id, String track);
}
