package cn.org.bjca.signet.component.core.listener;

import cn.org.bjca.signet.component.core.enums.QrGeneralType;

/**
 * Outcome of reading a scanned code: what it asks for and its content, or an error.
 */
public interface QrCallback {

    void onQrResult(QrGeneralType type, String content);

    void onQrError(String errCode, String errMsg);
}
