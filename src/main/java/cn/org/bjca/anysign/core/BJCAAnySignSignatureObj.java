/*
 * Mutable settings for one signature session. These cover the title, the per-character bitmap
 * size, hint text, recognition messages, camera and video options, the board type and an optional
 * reusable custom board.
 */
package cn.org.bjca.anysign.core;

import android.graphics.Color;

import cn.org.bjca.anysign.android.api.core.domain.BJCAAnySignAVType;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;

/**
 * $BJCAAnySignSignatureObj $用于封装手写信息的结构体
 */
public class BJCAAnySignSignatureObj extends SignatureData {
    /**
     * Default pixel size of each per-character bitmap, which ResultMessageHandler uses as a scale
     * target.
     */
    public static final int DEFAULT_SINGLE_WIDTH = 150, DEFAULT_SINGLE_HEIGHT = 120;
    /**
     * OcrThread passes signName to recognition as the expected text.
     */
    public String signName = "", title;
    public int titleSize = -1, titleColor = Color.parseColor("#A5A5A5"),
            titleSpanFromOffset, titleSpanToOffset;
    public float single_width = DEFAULT_SINGLE_WIDTH,
            single_height = DEFAULT_SINGLE_HEIGHT;
    @Deprecated
    public boolean enableSignatureRecording = false;
    /**
     * ResultMessageHandler shows distinguishErrorText when recognition returns "-1"; setting it to
     * an empty string suppresses that toast.
     */
    public String distinguishErrorText = "识别失败",
            checkfaceMarkedwords = "系统检测不到人脸图像或照片模糊，请重新拍照";
    public BJCASignatureBoardType signatureBoardType = BJCASignatureBoardType.BJCAAnySignWordNumberTransformType;
    /**
     * When this is non-null, the activity reuses it instead of building a new single-input API.
     */
    public BJCAAnySignAbsSingleInputApi customSignature;
    public boolean isShowBgText = true, isShowDeleteBtn = true, openCamera = false, openFaceDetection = false,
            isNoBrushes = false, isAddEvidence = true;
    public int cameraPreviewWidth = 0, cameraPreview_X = 0, cameraPreview_Y = 0, ocrErrorTime = 0,
            doubleViewLineWords = 3, VideoTime = 30, hintTextSize = 120,
            hintTextColor = Color.parseColor("#5b7b7e80");
    public BJCAAnySignAVType bjcaAnySignAVType = BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO;
    public String VideoMsg = "录制结束是否重新开始";
    public double doubleViewScale = 0.8;
    /**
     * Sets the camera preview's X and Y position and its width together; no height is stored.
     */
    public void avViewRect(int X, int Y, int width) {
        cameraPreviewWidth = width;
        cameraPreview_X = X;
        cameraPreview_Y = Y;
    }

    public int getCameraPreviewWidth() {
        return cameraPreviewWidth;
    }

    public int getCameraPreview_X() {
        return cameraPreview_X;
    }

    public int getCameraPreview_Y() {
        return cameraPreview_Y;
    }
}
