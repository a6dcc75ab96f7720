/*
 * Verifies the current PIN through a two-step exchange with the service. start shows loading and
 * logs the user in through AutoLoginTask. After login, authenticate posts the device details to
 * /mobile/v1/authentication to get a job. confirm then derives the key from the IMEI, the stored
 * random and the "oldPin" extra, co-signs the job hash and posts the result to
 * /mobile/v1/signConfirm. Transport and local failures reach the PinCallback as onError, service
 * refusals and unavailable certificates as onVerifyFailed, and acceptance as onVerified.
 */
package cn.org.bjca.signet.coss.impl.flow;

import android.util.Base64;

import cn.org.bjca.signet.coss.impl.CossApiCore;
import cn.org.bjca.signet.coss.impl.activity.SignetCossApiActivity;
import cn.org.bjca.signet.coss.impl.bean.protocol.AuthenticationData;
import cn.org.bjca.signet.coss.impl.bean.protocol.AuthenticationRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.AuthenticationResponse;
import cn.org.bjca.signet.coss.impl.bean.protocol.ConfirmRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.RegWithAuthCodeResponse;
import cn.org.bjca.signet.coss.impl.callback.FlowListener;
import cn.org.bjca.signet.coss.impl.callback.PinCallback;
import cn.org.bjca.signet.coss.impl.callback.ResponseCallback;
import cn.org.bjca.signet.coss.impl.store.SecureStore;
import cn.org.bjca.signet.coss.impl.utils.ApiClient;
import cn.org.bjca.signet.coss.impl.utils.CryptoUtil;
import cn.org.bjca.signet.coss.impl.utils.DeviceInfo;

/**
 * Checks the current PIN (the "oldPin" extra) with the service: the key it unlocks co-signs an
 * authentication job, which the service accepts only for the right PIN.
 */
public class PinCheckTask {

    public SignetCossApiActivity activity;
    public String msspId;
    public String signId;
    public PinCallback callback;
    public String appId;
    public SecureStore store;

    /**
     * The app id and the store are fixed here, so every later lookup uses the same msspId and
     * appId pair.
     */
    public PinCheckTask(SignetCossApiActivity activity, String msspId, String signId, PinCallback callback) {
        this.activity = activity;
        this.msspId = msspId;
        this.signId = signId;
        this.callback = callback;
        this.appId = CossApiCore.getInstance().getAppId();
        this.store = SecureStore.getInstance(activity);
    }

    public void start() {
        // Only the signConfirm answer calls onStopLoading; every other path ends without it.
        callback.onStartLoading();
        new AutoLoginTask(activity, msspId, new FlowListener() {
            @Override
            public void onLoginSuccess(boolean isTemp, String token) {
                // The caller learns whether login used a temporary certificate before the check
                // continues.
                callback.onCertTemp(isTemp);
                authenticate();
            }

            @Override
            public void onCertUnavailable(String code, String message) {
                // An unavailable certificate counts as a failed verification, not as an error.
                callback.onVerifyFailed(code, message);
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        }).start();
    }

    private void authenticate() {
        AuthenticationRequest request = new AuthenticationRequest();
        request.setMsspId(msspId);
        // Without a stored entry this is null, because SecureStore.get defaults to null.
        request.setKeyId(store.get(msspId, appId, "_KEY_ID"));
        request.setAppId(appId);
        request.setOsVersion(DeviceInfo.getOsVersion());
        request.setDeviceName(DeviceInfo.getDeviceName());
        request.setAppVersion("1.0");
        try {
            // A failure here aborts before any request is sent. The IMEI set here is read back
            // from the request in confirm, so the key is derived from the same value the service
            // received.
            request.setImei(DeviceInfo.getImei(activity));
        } catch (Exception e) {
            callback.onError("0x12200000", e.getMessage());
            return;
        }
        ApiClient.post(activity, "/mobile/v1/authentication", request, AuthenticationResponse.class,
                new ResponseCallback<AuthenticationResponse>() {
                    @Override
                    public void onResponse(AuthenticationResponse response) {
                        // Only status 200 goes on to confirm. Any other status is a refusal,
                        // passed on with the status as text; for example, 401 becomes "401".
                        if (response.getStatus() == 200)
                            confirm(request.getImei(), response.getData());
                        else
                            callback.onVerifyFailed(String.valueOf(response.getStatus()), response.getMessage());
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        callback.onError(code, message);
                    }
                });
    }

    private void confirm(String imei, final AuthenticationData data) {
        final String pinHash;
        ConfirmRequest request = new ConfirmRequest();
        try {
            // A missing oldPin extra leaves pin null, so pin.getBytes() throws and the catch
            // reports 0x12200000.
            String pin = activity.getIntent().getStringExtra("oldPin");
            // The SM2 sign key's random and the stored algorithm version are used, whatever the
            // job's algorithm.
            byte[] random = Base64.decode(store.get(msspId, appId, "_SM2_SIGN_RANDOM"), Base64.NO_WRAP);
            String algoVersion = store.get(msspId, appId, "_ALGO_VERSION");
            byte[] key = CryptoUtil.deriveKey(imei.getBytes(), random, pin.getBytes(), algoVersion);
            // The PIN hash is computed here but reaches the caller only after the service accepts
            // the co-signature.
            pinHash = CryptoUtil.pinHash(pin.getBytes(), random, algoVersion);
            // coSign gives three parts, each Base64-encoded without line breaks and joined with
            // semicolons as "a;b;c".
            byte[][] parts = CryptoUtil.coSign(Base64.decode(data.getSignParame(), Base64.NO_WRAP), key,
                    Base64.decode(data.getWaitSignJobHash(), Base64.NO_WRAP));
            request.setSignature(Base64.encodeToString(parts[0], Base64.NO_WRAP) + ";"
                    + Base64.encodeToString(parts[1], Base64.NO_WRAP) + ";"
                    + Base64.encodeToString(parts[2], Base64.NO_WRAP));
        } catch (Exception e) {
            callback.onError("0x12200000", e.getMessage());
            return;
        }
        request.setKeyId(store.get(msspId, appId, "_KEY_ID"));
        request.setSignJobId(data.getSignJobId());
        request.setVersion("2.0");
        ApiClient.post(activity, "/mobile/v1/signConfirm", request, RegWithAuthCodeResponse.class,
                new ResponseCallback<RegWithAuthCodeResponse>() {
                    @Override
                    public void onResponse(RegWithAuthCodeResponse response) {
                        callback.onStopLoading();
                        // On success the job id is handed on as vCode, together with the PIN hash.
                        if (response.getStatus() == 200)
                            callback.onVerified("0x00000000", "成功", data.getSignJobId(), pinHash);
                        else
                            callback.onVerifyFailed(String.valueOf(response.getStatus()), response.getMessage());
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        callback.onError(code, message);
                    }
                });
    }
}
