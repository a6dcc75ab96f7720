/*
 * Runs one signing job from login to the finished signature. start logs in through AutoLoginTask.
 * Without a job id, pickJob takes the first job of a one-item page. init then posts signinit and
 * asks for a PIN through PinDialog when none was given. finish derives the key, co-signs the job
 * digest and posts signfinish. Every failure ends the activity through returnError, and success
 * passes a CossSignResult to onSigned. Because signJobId and pin are filled in during the run,
 * each instance serves one run.
 */
package cn.org.bjca.signet.coss.impl.flow;

import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.gaia.assemb.exception.PkiException;
import cn.org.bjca.signet.coss.bean.CossSignResult;
import cn.org.bjca.signet.coss.bean.SignData;
import cn.org.bjca.signet.coss.impl.CossApiCore;
import cn.org.bjca.signet.coss.impl.activity.SignetCossApiActivity;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossGetSignDataListRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossSignFinishRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossSignFinishResponse;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossSignInitData;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossSignInitRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossSignInitResponse;
import cn.org.bjca.signet.coss.impl.bean.protocol.GetSignListResponse;
import cn.org.bjca.signet.coss.impl.callback.FlowListener;
import cn.org.bjca.signet.coss.impl.callback.ProcessCallback;
import cn.org.bjca.signet.coss.impl.callback.ResponseCallback;
import cn.org.bjca.signet.coss.impl.store.SecureStore;
import cn.org.bjca.signet.coss.impl.utils.ApiClient;
import cn.org.bjca.signet.coss.impl.utils.CryptoUtil;
import cn.org.bjca.signet.coss.impl.utils.DeviceInfo;
import cn.org.bjca.signet.coss.impl.utils.DigestUtil;
import cn.org.bjca.signet.coss.impl.utils.PinDialog;

import java.util.List;

/**
 * Signs one sign job of the service: logs in, takes the job (signinit), co-signs its digest
 * with the key the PIN unlocks and has the service complete it (signfinish). A wrong PIN gives a
 * co-signature the service refuses. Without a job id it signs the user's oldest unsigned job.
 */
public class SignTask {

    public SignetCossApiActivity activity;
    public String msspId;
    /**
     * Null or empty until pickJob fills it in; from then on finish and the result use this value.
     */
    public String signJobId;
    /**
     * The PIN given by the caller; when it is empty, the dialog supplies one and overwrites this
     * field.
     */
    public String pin;
    public String appId;
    public SecureStore store;

    public SignTask(SignetCossApiActivity activity, String msspId, String signJobId, String pin) {
        // Loading shows as soon as the task is built, before start; the PIN dialog hides it and a
        // confirmed PIN shows it again.
        activity.showLoading();
        this.activity = activity;
        this.msspId = msspId;
        this.signJobId = signJobId;
        this.pin = pin;
        this.appId = CossApiCore.getInstance().getAppId();
        this.store = SecureStore.getInstance(activity);
    }

    public void start() {
        new AutoLoginTask(activity, msspId, new FlowListener() {
            @Override
            public void onLoginSuccess(boolean isTemp, String token) {
                // A null or empty job id sends the flow through the job list first; otherwise the
                // given job is used directly.
                if (TextUtils.isEmpty(signJobId))
                    pickJob(token);
                else
                    init(token);
            }

            @Override
            public void onCertUnavailable(String code, String message) {
                // An unavailable certificate and a login error both end the flow with the code and
                // message unchanged.
                activity.returnError(code, message);
            }

            @Override
            public void onError(String code, String message) {
                activity.returnError(code, message);
            }
        }).start();
    }

    private void pickJob(final String token) {
        CossGetSignDataListRequest request = new CossGetSignDataListRequest();
        request.setAccessToken(token);
        // Page 1 of size 1 asks for a single job; the status stays null.
        request.setPageNum(1);
        request.setPageSize(1);
        ApiClient.post(activity, "/mobile/v1/getSignDataList", request, GetSignListResponse.class,
                new ResponseCallback<GetSignListResponse>() {
                    @Override
                    public void onResponse(GetSignListResponse response) {
                        // The list is read only on status 200, so the data of a failed answer is
                        // never touched.
                        List<SignData> list = response.getStatus() == 200 ? response.getData().getSignList() : null;
                        if (response.getStatus() != 200) {
                            activity.returnError(String.valueOf(response.getStatus()), response.getMessage());
                        } else if (list == null || list.isEmpty()) {
                            // A missing or empty list ends the flow with 0x12200002.
                            activity.returnError("0x12200002", "没有待签名任务");
                        } else {
                            // The chosen id goes into the field, so init, finish and the result
                            // all use it.
                            signJobId = list.get(0).getSignJobId();
                            init(token);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        activity.returnError(code, message);
                    }
                });
    }

    private void init(final String token) {
        CossSignInitRequest request = new CossSignInitRequest();
        request.setAccessToken(token);
        request.setSignJobId(signJobId);
        // A non-empty serialNo extra is sent as the transaction id; an empty or missing one sends
        // none.
        String serialNo = activity.getIntent().getStringExtra("serialNo");
        if (!TextUtils.isEmpty(serialNo))
            request.setTransId(serialNo);
        ApiClient.post(activity, "/mobile/v1/signinit", request, CossSignInitResponse.class,
                new ResponseCallback<CossSignInitResponse>() {
                    @Override
                    public void onResponse(final CossSignInitResponse response) {
                        if (response.getStatus() != 200) {
                            activity.returnError(String.valueOf(response.getStatus()), response.getMessage());
                        } else if (!TextUtils.isEmpty(pin)) {
                            finish(token, response.getData());
                        } else {
                            // Loading is hidden while the dialog is open.
                            activity.hideLoading();
                            PinDialog.show(activity, msspId, new ProcessCallback() {
                                @Override
                                public void onCancel() {
                                    activity.returnError("0x11000001", "用户取消操作");
                                }

                                @Override
                                public void onPinConfirmed(String p) {
                                    // The typed PIN goes into the field, so finish and onSigned
                                    // both see it.
                                    pin = p;
                                    activity.showLoading();
                                    finish(token, response.getData());
                                }

                                @Override
                                public void onFingerprintRequired() {
                                    // Choosing fingerprint ends the flow with an error; only a
                                    // typed PIN continues.
                                    activity.returnError("0x12200000", "设备不支持指纹");
                                }

                                @Override
                                public void onError(String message) {
                                    activity.returnError("0x12200000", message);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        activity.returnError(code, message);
                    }
                });
    }

    private void finish(String token, CossSignInitData data) {
        // The store prefix comes from the job. It is "_RSA_" if algoPolicy contains RSA in any
        // letter case, otherwise "_SM2_", followed by AUTH or SIGN from signType. For example,
        // algoPolicy "rsa2048" with signType "auth" gives "_RSA_AUTH", so the entries read are
        // "_RSA_AUTH_CERT" and "_RSA_AUTH_RANDOM". A null policy gives "_SM2_".
        String suffix = (data.getAlgoPolicy() != null && data.getAlgoPolicy().toUpperCase().contains("RSA") ? "_RSA_" : "_SM2_")
                + ("AUTH".equalsIgnoreCase(data.getSignType()) ? "AUTH" : "SIGN");
        // The certificate is read before signing, is null when nothing is stored, and goes into
        // the result as read.
        final String cert = store.get(msspId, appId, suffix + "_CERT");
        String clientSignature;
        try {
            // The key comes from the IMEI, the stored random for this key type, the PIN and the
            // stored algorithm version.
            byte[] key = CryptoUtil.deriveKey(DeviceInfo.getImei(activity).getBytes(),
                    Base64.decode(store.get(msspId, appId, suffix + "_RANDOM"), Base64.NO_WRAP), pin.getBytes(),
                    store.get(msspId, appId, "_ALGO_VERSION"));
            byte[] hash = Base64.decode(data.getData(), Base64.NO_WRAP);
            // With CLEAR_DATA the data is raw content, so it is passed through DigestUtil.digest
            // together with the certificate first; any other data type is signed as given.
            if ("CLEAR_DATA".equalsIgnoreCase(data.getDataType()))
                hash = DigestUtil.digest(cert, hash);
            byte[][] parts = CryptoUtil.coSign(Base64.decode(data.getSignParame(), Base64.NO_WRAP), key, hash);
            clientSignature = Base64.encodeToString(parts[0], Base64.NO_WRAP) + ";"
                    + Base64.encodeToString(parts[1], Base64.NO_WRAP) + ";"
                    + Base64.encodeToString(parts[2], Base64.NO_WRAP);
        } catch (PkiException e) {
            // PkiException messages are passed on as they are; any other failure gets the 签名失败:
            // prefix.
            activity.returnError("0x12200000", e.getMessage());
            return;
        } catch (Exception e) {
            activity.returnError("0x12200000", "签名失败:" + e.getMessage());
            return;
        }
        CossSignFinishRequest request = new CossSignFinishRequest();
        request.setAccessToken(token);
        request.setSignJobId(signJobId);
        request.setClientSignature(clientSignature);
        ApiClient.post(activity, "/mobile/v1/signfinish", request, CossSignFinishResponse.class,
                new ResponseCallback<CossSignFinishResponse>() {
                    @Override
                    public void onResponse(CossSignFinishResponse response) {
                        if (response.getStatus() != 200) {
                            // A non-200 status ends the flow, with the status as the error code.
                            activity.returnError(String.valueOf(response.getStatus()), response.getMessage());
                            return;
                        }
                        CossSignResult result = new CossSignResult();
                        result.setErrCode("0x00000000");
                        result.setErrMsg("成功");
                        // The result combines the service's signature with the locally stored
                        // certificate and the job id.
                        result.setSignature(response.getData().getSignature());
                        result.setCert(cert);
                        result.setSignId(signJobId);
                        // onSigned receives the PIN actually used, whether it was passed in or
                        // typed in the dialog.
                        onSigned(result, pin);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        activity.returnError(code, message);
                    }
                });
    }

    /**
     * The job is signed with the PIN used.
     */
    protected void onSigned(CossSignResult result, String usedPin) {
        // By default the activity ends with the result, and the PIN is not used.
        activity.returnResult(result);
    }
}
