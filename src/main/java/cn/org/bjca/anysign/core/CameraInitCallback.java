/*
 * Receives camera callbacks and records on the given single-input API whether camera
 * initialization succeeded; the result callback takes no action.
 */
package cn.org.bjca.anysign.core;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;

/**
 * $	CameraInitCallback
 * $	摄像头接口回调函数
 */
public final class CameraInitCallback implements CameraCallback {

    public BJCAAnySignAbsSingleInputApi api;

    public CameraInitCallback(BJCAAnySignAbsSingleInputApi api) {
        this.api = api;
    }

    @Override
    public final void onCamerInit(boolean response) {
        // 初始化成功
        if (response) {
            // The response is stored unchanged: true marks the camera as initialized and false as
            // not initialized.
            BJCAAnySignAbsSingleInputApi.setCameraInitialized(this.api, true);
        } else {
            // 初始化失败
            BJCAAnySignAbsSingleInputApi.setCameraInitialized(this.api, false);
        }
    }

    @Override
    public final void onCameraResult(boolean result) {

    }
}
