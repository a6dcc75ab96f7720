/*
 * Each instance serves one request: onCreate reads requestId, msspId and the optional pin, applies
 * privacy mode, and starts the flow object for the type. Its public methods show loading, the PIN
 * and handwriting screens, and end the request. The done flag lets only the first of returnResult
 * or returnErrorWithCertState reach CossApiCore. Registration and sign-image flows are kept in
 * fields because showSessionKeyInput and showSignImage continue them later.
 */
package cn.org.bjca.signet.coss.impl.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import cn.org.bjca.signet.component.seal.bean.SealResult;
import cn.org.bjca.signet.component.seal.callback.SetSealCallBack;
import cn.org.bjca.signet.coss.bean.CossBatchSignResult;
import cn.org.bjca.signet.coss.bean.CossReqCertResult;
import cn.org.bjca.signet.coss.bean.CossResultBase;
import cn.org.bjca.signet.coss.bean.CossSignResult;
import cn.org.bjca.signet.coss.bean.SignatureInfo;
import cn.org.bjca.signet.coss.impl.CossApiCore;
import cn.org.bjca.signet.coss.impl.bean.CossQRContent;
import cn.org.bjca.signet.coss.impl.bean.CossQrIdContent;
import cn.org.bjca.signet.coss.impl.callback.ProcessCallback;
import cn.org.bjca.signet.coss.impl.callback.ResultListener;
import cn.org.bjca.signet.coss.impl.flow.AutoSignTimeUpdater;
import cn.org.bjca.signet.coss.impl.flow.CertFlow;
import cn.org.bjca.signet.coss.impl.flow.CertRegistration;
import cn.org.bjca.signet.coss.impl.flow.GetSignListTask;
import cn.org.bjca.signet.coss.impl.flow.GetSignPicTask;
import cn.org.bjca.signet.coss.impl.flow.ModifyPinTask;
import cn.org.bjca.signet.coss.impl.flow.SignImageManager;
import cn.org.bjca.signet.coss.impl.flow.SignTask;
import cn.org.bjca.signet.coss.impl.flow.UserStateTask;
import cn.org.bjca.signet.coss.impl.utils.CertStateUtil;
import cn.org.bjca.signet.coss.impl.utils.CryptoUtil;
import cn.org.bjca.signet.coss.impl.utils.JsonUtil;
import cn.org.bjca.signet.coss.impl.utils.PinDialog;
import cn.org.bjca.signet.coss.impl.utils.PrefUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * Runs one request of CossApiCore (the "type" extra) for the user "msspId", shows its dialogs and
 * loading, and ends by handing the outcome back to CossApiCore and finishing.
 */
public class SignetCossApiActivity extends Activity {

    private int requestId;
    private String msspId;
    private ProgressDialog loading;
    private CertRegistration registration;
    private SignImageManager signImageManager;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any dialog appears, so FLAG_SECURE covers the whole request.
        if (PrefUtil.getInt(this, "PRIVACY_MODE", 0) == 1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        Bundle extras = getIntent().getExtras();
        // getInt falls back to 0, and ids start at 1, so an intent without requestId delivers to
        // no callback.
        requestId = extras.getInt("requestId");
        msspId = extras.getString("msspId");
        // Flows get "" rather than null when no PIN was given.
        String pin = extras.getString("pin", "");
        switch (extras.getInt("type")) {
            case CossApiCore.USER_STATE:
                new UserStateTask(this, msspId).start();
                break;
            case CossApiCore.REQ_CERT:
                registration = new CertRegistration(this, extras.getString("authCode", ""), pin);
                registration.regWithAuthCode();
                break;
            case CossApiCore.REQ_CERT_ID:
                registration = new CertRegistration(this, extras.getString("authCode", ""), pin);
                Map<?, ?> info = JsonUtil.fromJson(extras.getString("userInfo"), Map.class);
                // JSON that does not parse gives null, and the request ends before any
                // registration step.
                if (info == null)
                    returnError("0x12200001", "参数异常：用户信息格式错误");
                else
                    registration.regWithIdVerify((String) info.get("userName"), (String) info.get("idNumber"), (String) info.get("idType"));
                break;
            case CossApiCore.CERT_PROCESS:
                processCertState(pin);
                break;
            case CossApiCore.SIGN_PIC:
                new GetSignPicTask(this, msspId).start();
                break;
            case CossApiCore.SET_SIGN_IMG:
                signImageManager = new SignImageManager(this, msspId);
                signImageManager.start();
                break;
            case CossApiCore.SIGN_LIST:
                new GetSignListTask(this, msspId).start();
                break;
            case CossApiCore.AUTO_SIGN_TIME:
                new AutoSignTimeUpdater(this, msspId).start();
                break;
            case CossApiCore.MODIFY_PIN:
                new ModifyPinTask(this, msspId, null, pin).start();
                break;
            case CossApiCore.SIGN:
                // For QR variants the job id is pulled from the scanned text; otherwise it is the
                // signJobId extra.
                new SignTask(this, msspId, signJobId(extras), pin).start();
                break;
            case CossApiCore.BATCH_SIGN:
                batchSign(extras.getStringArrayList("signJobs"), 0, pin, new ArrayList<SignatureInfo>());
                break;
            // An unknown type finishes without delivering, so no callback is called for it.
            default:
                finish();
        }
    }

    /**
     * The sign job of the request: given, or carried in a scanned code ({"o": ...}, the "o" part
     * plain or Base64 of {"type", "data"}).
     */
    private static String signJobId(Bundle extras) {
        // Without qrContent the plain signJobId extra is used, "" when absent.
        String qr = extras.getString("qrContent");
        if (qr == null)
            return extras.getString("signJobId", "");
        CossQRContent content = JsonUtil.fromJson(qr, CossQRContent.class);
        // Text that is not JSON, or has no "o", is used whole as o.
        String o = content == null || content.getO() == null ? qr : content.getO();
        // o is decoded and read as {"type", "data"}; if that yields nothing, o itself is the job
        // id.
        CossQrIdContent id = JsonUtil.fromJson(CryptoUtil.decode(o), CossQrIdContent.class);
        // e.g. qrContent "abc" that is neither JSON nor decodable JSON gives the job id "abc".
        return id != null && id.getData() != null ? id.getData() : o;
    }

    /**
     * No pending state: nothing to do. A pending (WAITING) certificate or a temporary / expired one
     * is renewed by CertFlow.
     */
    private void processCertState(String pin) {
        // No stored state: success at once, without starting CertFlow.
        if (TextUtils.isEmpty(CertStateUtil.getCertState(this, msspId))) {
            CossResultBase result = new CossResultBase();
            result.setErrCode("0x00000000");
            result.setErrMsg("成功");
            returnResult(result);
            return;
        }
        new CertFlow(this, msspId, pin, new ResultListener() {
            @Override
            public void onResult(boolean isWaiting) {
                CossResultBase result = new CossResultBase();
                result.setErrCode("0x00000000");
                result.setErrMsg("成功");
                // The old state is cleared first, so the stored state is either the new waiting
                // value or nothing.
                CertStateUtil.clearCertState(SignetCossApiActivity.this, msspId);
                // A still-waiting certificate gets a fixed state value, stored and set on the
                // result so the caller sees it; otherwise the waiting flag is dropped.
                if (isWaiting) {
                    CertStateUtil.saveCertState(SignetCossApiActivity.this, msspId, "89003038");
                    result.setCertState("89003038");
                } else {
                    PrefUtil.remove(SignetCossApiActivity.this, "isWaiting_" + msspId);
                }
                returnResult(result);
            }

            @Override
            public void onError(String code, String message) {
                returnError(code, message);
            }
        }).start();
    }

    /**
     * Signs jobs one after another through recursion: job index+1 starts only in job index's
     * onSigned, with the PIN that job used, and each signature joins signed in job order.
     */
    private void batchSign(final ArrayList<String> jobs, final int index, final String pin, final ArrayList<SignatureInfo> signed) {
        // Reached after the last job, or at once for an empty list, which returns success with no
        // signatures.
        if (index == jobs.size()) {
            CossBatchSignResult result = new CossBatchSignResult();
            result.setErrCode("0x00000000");
            result.setErrMsg("成功");
            result.setSignatureList(signed);
            result.setPin(pin);
            returnResult(result);
            return;
        }
        // Only onSigned is overridden; on failure the next job is not started.
        new SignTask(this, msspId, jobs.get(index), pin) {
            @Override
            protected void onSigned(CossSignResult result, String usedPin) {
                SignatureInfo info = new SignatureInfo();
                info.setSignJobId(jobs.get(index));
                info.setSignature(result.getSignature());
                info.setSignResult("0x00000000");
                signed.add(info);
                // Passes usedPin on, so a PIN obtained by one task is reused by the next and
                // returned in the final result.
                batchSign(jobs, index + 1, usedPin, signed);
            }
        }.start();
    }

    public void showLoading() {
        // The dialog is built once and reused; it cannot be dismissed by the user.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("请稍候...");
            loading.setCancelable(false);
        }
        // Not shown while finishing, since the window is closing.
        if (!isFinishing())
            loading.show();
    }

    public void hideLoading() {
        if (loading != null)
            loading.dismiss();
    }

    public void returnResult(Object result) {
        if (done)
            return;
        // Set before delivering, so any later result or error call returns at once.
        done = true;
        hideLoading();
        String user = msspId;
        // Registration starts with no user id, so its result supplies one for the state lookup in
        // deliver.
        if (user == null && result instanceof CossReqCertResult)
            user = ((CossReqCertResult) result).getMsspID();
        CossApiCore.getInstance().deliver(this, requestId, user, result);
        finish();
    }

    public void callbackResult(Object result) {
        returnResult(result);
    }

    public void returnErrorWithCertState(String code, String message, boolean tempCert) {
        if (done)
            return;
        done = true;
        hideLoading();
        // tempCert puts the fixed temporary state 0x82400001 on the result; null lets deliver fill
        // in the stored state instead.
        CossApiCore.getInstance().deliverError(this, requestId, msspId, code, message, tempCert ? "0x82400001" : null);
        finish();
    }

    public void returnError(String code, String message) {
        returnErrorWithCertState(code, message, false);
    }

    public void callbackError(String code, String message) {
        returnError(code, message);
    }

    public void showError(String code, String message) {
        // The toast is shown first, then the request ends like returnError.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        returnError(code, message);
    }

    /**
     * The handwriting step: the current image (may be empty) is redrawn in the seal activity and
     * uploaded through signImageManager.uploadSealImage; a cancel or error of the seal activity
     * ends the request with its code.
     */
    public void showSignImage(String image) {
        new SetSealCallBack(this, image) {
            @Override
            public void onSetSignImageResult(SealResult result) {
                // Only a success code uploads the drawn image; any other code from the seal screen
                // becomes the request's error.
                if ("0x00000000".equals(result.getErrCode()))
                    signImageManager.uploadSealImage(result.getSignImageSrc());
                else
                    returnError(result.getErrCode(), result.getErrMsg());
            }
        }.jump();
    }

    /**
     * Registration without a PIN: the PIN that will protect the new key.
     */
    public void showSessionKeyInput() {
        // During registration msspId is null, since the user is not yet known.
        PinDialog.show(this, msspId, new ProcessCallback() {
            @Override
            public void onCancel() {
                returnError("0x11000001", "用户取消操作");
            }

            @Override
            public void onPinConfirmed(String pin) {
                // Continues the registration object kept from onCreate's REQ_CERT or REQ_CERT_ID
                // case.
                registration.requestGenKey(pin);
            }

            @Override
            public void onFingerprintRequired() {
                // A fingerprint cannot protect a new key here, so this ends the request.
                returnError("0x12200000", "设置PIN码时不能使用指纹");
            }

            @Override
            public void onError(String message) {
                returnError("0x12200000", message);
            }
        });
    }
}
