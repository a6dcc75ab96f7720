package cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface;

import android.hardware.Camera;

import cn.org.bjca.anysign.android.api.plugin.PhotoObj;

/**
 * Takes a picture with the settings of photo and hands the JPEG to callback.
 */
public interface CameraAgent {
    void takePicture(PhotoObj photo, Camera.PictureCallback callback);
}
