/*
 * Declares the signature capture calls: add a signature object, set one result listener, show the
 * signing dialog and start OCR capture. Three of them return an int.
 */
package cn.org.bjca.anysign.Interface;

import cn.org.bjca.anysign.core.BJCAAnySignOCRCapture;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureObj;

/**
 * The calls of the signature capture API.
 */
public interface BJCAAnySignISignatureAPI {
    int addSignatureObj(BJCAAnySignSignatureObj signatureObj);

    void setOnSignatureResultListener(BJCAAnySignOnSignatureResultListener listener);

    int showSignatureDialog();

    int startOCR(BJCAAnySignOCRCapture capture);
}
