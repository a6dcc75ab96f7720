package cn.org.bjca.identifycore.callback;

import cn.org.bjca.identifycore.params.OCRParams;

/**
 * Receives the outcome of the ID-card information screen: errCode "0x0000" with the confirmed
 * data, or an error code and message.
 */
public interface OcrResultCallback {
    void onResult(OCRParams params);
}
