/*
 * Classifies a scanned QR code as a signing job or a registration and reports it through
 * QrCallback. Two formats are accepted: an https link whose longSignData parameter holds a
 * 32-character short code, resolved through getDataByShortCode, and a JSON payload read directly
 * by handleScanResult. Signing payloads become SIGN_DATA results and other recognised payloads
 * become REGISTER results carrying JSON text. Link-path errors go to callback.onQrError, while
 * unreadable JSON is reported through activity.returnError.
 */
package cn.org.bjca.signet.component.core.activation;

import android.text.TextUtils;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.ScanSignCodeBean;
import cn.org.bjca.signet.component.core.bean.params.Scene;
import cn.org.bjca.signet.component.core.bean.protocols.GetDataByShortCodeRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetDataByShortCodeResponse;
import cn.org.bjca.signet.component.core.listener.QrCallback;
import cn.org.bjca.signet.component.core.listener.ResultCallback;
import cn.org.bjca.signet.component.core.consts.ErrCodeConsts;
import cn.org.bjca.signet.component.core.enums.QrGeneralType;
import cn.org.bjca.signet.component.core.util.HttpClient;
import cn.org.bjca.signet.component.core.util.JsonUtil;

/**
 * 扫码签批流程\n
 *
 */
public class ScanSignCodeFlow implements ErrCodeConsts {
    /**
     * 扫描后的原始二维码内容
     */
    public final String qrContent;
    /**
     * 二维码回调
     */
    public final QrCallback callback;

    /**
     * SignetCoreApiActivity
     */
    public final SignetCoreApiActivity activity;

    /**
     * 有效的operType
     */
    public final String[] validOperTypes = new String[]{
            "SignData",
            "SignAuthData",
            "SignBatchData",
            "SignSeal"
    };

    // 构造函数
    public ScanSignCodeFlow(SignetCoreApiActivity activity, String qrContent, QrCallback callback) {
        activity.showLoading();
        this.activity = activity;
        this.qrContent = qrContent;
        this.callback = callback;
    }

    // 处理扫描结果
    public void handleScanResult() {
        // Both markers are searched anywhere in the text, so a link is recognised even when the
        // scheme is not at the start.
        if (qrContent.contains("https://") && qrContent.contains("longSignData=")) {
            int index = qrContent.indexOf("longSignData=");
            // 13 is the length of "longSignData=", so everything after the marker is the short
            // code; e.g. "...?longSignData=" followed by exactly 32 characters passes, but any
            // parameter appended after it changes the length and fails.
            String shortCode = qrContent.substring(index + 13);
            if (shortCode.length() != 32) {
                callback.onQrError("0x12200020", "二维码格式不正确");
                return;
            }
            requestSceneByShortCode(shortCode);
            return;
        }
        // Anything that is not a link is expected to be JSON; unparseable text or a missing
        // operType is a format error.
        ScanSignCodeBean scanSignCodeBean = JsonUtil.fromJson(qrContent, ScanSignCodeBean.class);
        if (scanSignCodeBean == null) {
            activity.returnError("0x12200020", "二维码格式不正确");
        } else {
            if (TextUtils.isEmpty(scanSignCodeBean.getOperType())) {
                activity.returnError("0x12200020", "二维码格式不正确");
            } else {
                if (isValidOperType(scanSignCodeBean.getOperType())) {
                    /*签批码扫码回调*/
                    callback.onQrResult(QrGeneralType.SIGN_DATA, scanSignCodeBean.getData());
                } else {
                    // The raw QR text, not only its data field, is passed on for registration.
                    callback.onQrResult(QrGeneralType.REGISTER, qrContent);
                }
            }
        }
    }


    private void requestSceneByShortCode(String shortCode) {
        GetDataByShortCodeRequest request = new GetDataByShortCodeRequest();
        request.setServerName("MSSP");
        request.setShortCode(shortCode);
        request.setTransId("");
        HttpClient.sendAsync(
                activity,
                "/WechatAppletServer/applet/v1/getDataByShortCode",
                request, GetDataByShortCodeResponse.class,
                new ResultCallback<GetDataByShortCodeResponse>() {
                    @Override
                    public void onSuccess(GetDataByShortCodeResponse response) {
                        // Success here is judged by status 200, not by an errCode; the scene is
                        // itself a JSON string inside the response data.
                        if (200 == response.getStatus()) {
                            Scene scene = JsonUtil.fromJson(response.getData().getScene(), Scene.class);
                            switch (scene.getOperType()) {
                                case "MSSP_SIGN_JOB":
                                    String data = scene.getData();
                                    // 签批单回调
                                    callback.onQrResult(QrGeneralType.SIGN_DATA, data);
                                    break;
                                case "AUTH_SIGN_JOB":
                                    // For authorised signing jobs the job id, not the data field,
                                    // is what gets reported.
                                    String signJobId = scene.getSignJobId();
                                    //授权签批单二维码扫码回调
                                    callback.onQrResult(QrGeneralType.SIGN_DATA, signJobId);
                                    break;
                                case "MSSP_AUTH_CODE":
                                    String userCode = scene.getData();
                                    // Builds an ActiveUser JSON payload around the user code, e.g.
                                    // code abc gives
                                    // {"version":"2.0","operType":"ActiveUser","data":"abc"}.
                                    String registerContent = "{\"version\":\"2.0\",\"operType\":\"ActiveUser\",\"data\":\"" + userCode + "\"}";
                                    callback.onQrResult(QrGeneralType.REGISTER, registerContent);
                                    break;
                                // An unrecognised scene operType is reported as a bad format.
                                default:
                                    callback.onQrError("0x12200020", "二维码格式不正确");
                                    break;
                            }
                        } else {
                            // Any status other than 200 is reported with code 0x12200000 and the
                            // server's message.
                            callback.onQrError("0x12200000", response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        callback.onQrError(errCode, errMsg);
                    }
                });
    }

    // 判断是否是有效的OperType
    private boolean isValidOperType(String operType) {
        for (String type : validOperTypes) {
            if (type.equalsIgnoreCase(operType)) {
                return true;
            }
        }
        return false;
    }
}
