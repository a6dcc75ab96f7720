/*
 * Acts as a short-lived host. onCreate reads REQ_CODE, MSSP_ID and PIN from the launching intent
 * and hands this activity to one flow object. That flow calls back into the public methods here to
 * show a wait dialog, store the app configuration, ask for a PIN or finish. The static callback is
 * shared by all instances and must be set before launch. Code 1207 first goes out to an external
 * scanner and picks its flow in onActivityResult. Ends reported here go through returnResult or
 * returnError, which close the dialog, finish the activity and then notify the callback.
 */
package cn.org.bjca.signet.component.core.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.activation.BatchSignFlow;
import cn.org.bjca.signet.component.core.activation.DeleteDeviceFlow;
import cn.org.bjca.signet.component.core.activation.DeviceListFlow;
import cn.org.bjca.signet.component.core.activation.DocuLocationFlow;
import cn.org.bjca.signet.component.core.activation.EnterpriseSealFlow;
import cn.org.bjca.signet.component.core.activation.EnterpriseSealFlow2;
import cn.org.bjca.signet.component.core.activation.EnterpriseSealImageFlow;
import cn.org.bjca.signet.component.core.activation.PersonalSealUpdater;
import cn.org.bjca.signet.component.core.activation.ScanSignCodeFlow;
import cn.org.bjca.signet.component.core.activation.SignDataFlow;
import cn.org.bjca.signet.component.core.activation.SignRequestTask;
import cn.org.bjca.signet.component.core.activation.UserActivator;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.callback.SignetBaseCallBack;
import cn.org.bjca.signet.component.core.enums.QrGeneralType;
import cn.org.bjca.signet.component.core.listener.QrCallback;
import cn.org.bjca.signet.component.core.util.AppConfig;
import cn.org.bjca.signet.component.core.util.DialogUtil;

/**
 * Runs one request of the component, chosen by REQ_CODE, and answers its callback once:
 * 1101-1105 activation (UserActivator: 1101/1104 with an activation code, 1102/1103/1105 with the
 * user's identity), 1201-1206 sign jobs (SignRequestTask), 1202 batch sign, 1207 a scanned code
 * (registration or sign job), 1208 challenge sign, 1301 device list, 1302 fingerprint enrolment,
 * 1303 unbinding a device, 1401-1403 enterprise seals, 1404 the personal seal, 1501 a document's
 * sign location. Flows report through the two method families below (progress/onResult/onError
 * and loading/returnResult/returnError), which are the same.
 */
public class SignetCoreApiActivity extends Activity {

    /**
     * It is static, so it is set before the activity starts; returnResult and returnError call it
     * with no null check, and any later assignment replaces it for every instance.
     */
    public static SignetBaseCallBack callback;

    private static final int REQ_SCAN = 0x51;

    /**
     * showLoading creates this dialog once and reuses it afterwards.
     */
    private ProgressDialog progress;
    private String msspId;
    private String pin;
    /**
     * This is kept in a field because onUserVerified calls activeUser on it after the first
     * activation step, so that callback only works once a 1101-1105 request or a registering 1207
     * scan has created it.
     */
    private UserActivator activator;
    /**
     * This is set only for 1404; onLoggedIn uses it once login finishes.
     */
    private PersonalSealUpdater sealUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing REQ_CODE gives 0, which falls to the default branch and fails with 0x12200002.
        int reqCode = intent.getIntExtra("REQ_CODE", 0);
        msspId = intent.getStringExtra("MSSP_ID");
        pin = intent.getStringExtra("PIN");
        switch (reqCode) {
            case 1101:
            case 1104:
                activator = new UserActivator(this, reqCode, pin);
                activator.registerWithAuthCode(intent.getStringExtra("AUTH_CODE"));
                break;
            case 1102:
            case 1103:
            case 1105:
                activator = new UserActivator(this, reqCode, pin);
                // The extras are passed in this order: name, ID card number, ID card type,
                // organisation. Each is null when absent.
                activator.activeDevice(intent.getStringExtra("USER_NAME"), intent.getStringExtra("ID_CARD"),
                        intent.getStringExtra("ID_CARD_TYPE"), intent.getStringExtra("ORG"));
                break;
            case 1201:
            case 1203:
            case 1204:
            case 1205:
            case 1206:
                new SignRequestTask(this, reqCode, msspId, intent.getStringExtra("SIGN_JOB_ID"), pin).start();
                break;
            case 1202:
                // SIGN_JOB_LIST is read as a string ArrayList and is null if the extra is missing.
                new BatchSignFlow(this, msspId, intent.getStringArrayListExtra("SIGN_JOB_LIST"), pin).start();
                break;
            case 1207:
                try {
                    // Launches the ZXing scanner by intent action; its answer comes back in
                    // onActivityResult under REQ_SCAN. If no installed app handles the action, the
                    // request fails at once with 0x12200000.
                    startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQ_SCAN);
                } catch (ActivityNotFoundException e) {
                    returnError("0x12200000", "未找到扫码程序");
                }
                break;
            case 1208:
            case 1302:
                // 1208 and 1302 share one flow, which begins with startSign rather than start.
                new SignDataFlow(this, reqCode, msspId, pin).startSign();
                break;
            case 1301:
                new DeviceListFlow(this, msspId).start();
                break;
            case 1303:
                new DeleteDeviceFlow(this, msspId).fetchAccessToken();
                break;
            case 1401:
                new EnterpriseSealFlow(this, msspId).fetchAccessToken();
                break;
            case 1402:
                new EnterpriseSealImageFlow(this, msspId, intent.getStringExtra("IMAGE_ID")).fetchAccessToken();
                break;
            case 1403:
                new EnterpriseSealFlow2(this, msspId).start();
                break;
            case 1404:
                // The updater is kept in a field so that onLoggedIn can reach it later.
                sealUpdater = new PersonalSealUpdater(this, msspId);
                sealUpdater.fetchUserInfo();
                break;
            case 1501:
                new DocuLocationFlow(this, msspId, intent.getStringExtra("DOCU_ID")).start();
                break;
            default:
                returnError("0x12200002", "参数错误");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored, so only the scanner launched above can
        // continue a request.
        if (requestCode != REQ_SCAN) {
            return;
        }
        // A cancelled scan, or a result with no data, ends the request as a user cancel with
        // 0x11000001.
        if (resultCode != RESULT_OK || data == null) {
            returnError("0x11000001", "用户取消操作");
            return;
        }
        // SCAN_RESULT holds the decoded text; ScanSignCodeFlow sorts it and answers through the
        // QrCallback below.
        new ScanSignCodeFlow(this, data.getStringExtra("SCAN_RESULT"), new QrCallback() {
            @Override
            public void onQrResult(QrGeneralType type, String content) {
                // A registration code goes down the activation path with request code 1207 and a
                // null PIN. Any other type is used as the sign job id, again with a null PIN.
                if (type == QrGeneralType.REGISTER) {
                    activator = new UserActivator(SignetCoreApiActivity.this, 1207, null);
                    activator.registerWithAuthCode(content);
                } else {
                    new SignRequestTask(SignetCoreApiActivity.this, 1207, msspId, content, null).start();
                }
            }

            @Override
            public void onQrError(String errCode, String errMsg) {
                returnError(errCode, errMsg);
            }
        }).handleScanResult();
    }

    /**
     * The dialog cannot be cancelled by the user, and show is skipped once the activity is
     * finishing.
     */
    public void showLoading() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage("请稍候...");
            progress.setCancelable(false);
        }
        if (!isFinishing()) {
            progress.show();
        }
    }

    /**
     * Does nothing if showLoading never ran.
     */
    public void hideLoading() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * This method and the four aliases below only forward, so flows written against either naming
     * reach the same dialog and result code.
     */
    public void dismissLoading() {
        hideLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void dismissProgress() {
        hideLoading();
    }

    /**
     * The order is hide, finish, then report, so the callback runs while this activity is already
     * finishing.
     */
    public void returnResult(SignetBaseResult result) {
        hideLoading();
        finish();
        callback.onSuccessResult(result);
    }

    /**
     * Wraps the pair in a new SignetBaseResult; for example a cancel gives a result whose errCode
     * is 0x11000001 with its message, and nothing else set.
     */
    public void returnError(String errCode, String errMsg) {
        hideLoading();
        finish();
        SignetBaseResult result = new SignetBaseResult();
        result.setErrCode(errCode);
        result.setErrMsg(errMsg);
        callback.onFailureResult(result);
    }

    public void onResult(SignetBaseResult result) {
        returnResult(result);
    }

    public void onError(String errCode, String errMsg) {
        returnError(errCode, errMsg);
    }

    /** The app configuration the server gave, kept for the app. */
    public void onAppConfig(String appConfig) {
        // The key is "APP_CONFIG_" followed by the stored APP_ID, so APP_ID "a1" stores the value
        // under "APP_CONFIG_a1".
        AppConfig.putValue(this, "APP_CONFIG_" + AppConfig.getValue(this, "APP_ID"), appConfig);
    }

    /** The user is known: activate with the given PIN, or ask for one when a policy needs it. */
    public void onUserVerified(boolean pinOk, String userMobile) {
        // When true, activeUser is called with a null PIN and no prompt is shown.
        if (pinOk) {
            activator.activeUser(userMobile, null);
            return;
        }
        // Otherwise a PIN is asked for. Cancelling ends the request with the user-cancel code, and
        // an entered PIN goes on to activeUser.
        DialogUtil.showPinInput(this, new DialogUtil.PinInputListener() {
            @Override
            public void onCancel() {
                returnError("0x11000001", "用户取消操作");
            }

            @Override
            public void onPinEntered(String pin) {
                activator.activeUser(userMobile, pin);
            }
        });
    }

    /** Liveness detection needs the face-check camera service, which this build does not hold. */
    public void startLivenessCheck(String token, String transId) {
        // Ends the whole request: the activity finishes and the callback gets 0x12200000.
        returnError("0x12200000", "当前环境不支持活体检测");
    }

    /** Logged in for the personal seal: store the image the request carries. */
    public void onLoggedIn() {
        // SIGN_IMAGE is read from the launching intent; sealUpdater exists only when the request
        // was 1404.
        sealUpdater.updatePersonalSeal(getIntent().getStringExtra("SIGN_IMAGE"));
    }
}
