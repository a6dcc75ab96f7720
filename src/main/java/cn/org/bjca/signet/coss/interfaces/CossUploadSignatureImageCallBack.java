/*
 * Callback receiving a signature image upload outcome as a CossUploadSignatureResult.
 */
package cn.org.bjca.signet.coss.interfaces;

import cn.org.bjca.signet.coss.bean.CossUploadSignatureResult;

public interface CossUploadSignatureImageCallBack {
    void onCossUploadSignatureImage(CossUploadSignatureResult result);
}
