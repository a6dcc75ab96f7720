package cn.org.bjca.signet.component.ocr.callback;

import cn.org.bjca.signet.component.ocr.params.OcrResultParams;

/**
 * Receives the outcome of recognizing one image.
 */
public interface OcrCallBack {

    void onOcrResult(OcrResultParams ocrResultParams);
}
