/*
 * Runs device and user activation against the m2 endpoints and stores the issued certificates
 * under the user's msspId. A flow starts with registerWithAuthCode or activeDevice, which record
 * msspId, accessToken, name, mobile and the app policy's certificate policies. When the policy
 * demands a mobile live check, requestLiveToken hands off to the activity and compareLiveFace
 * finishes it; otherwise the user counts as verified at once. After onUserVerified, activeUser
 * sends the encrypted PIN and certificate parameters. reqUserCerts then requests certificates from
 * P10 requests and writes them to PreferenceStore, and queryResult logs in and returns a result
 * that depends on the operation. Each step reads fields filled by earlier callbacks, so this order
 * must be kept.
 */
package cn.org.bjca.signet.component.core.activation;

import android.text.TextUtils;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.ActiveCodeBean;
import cn.org.bjca.signet.component.core.bean.params.AppPolicy;
import cn.org.bjca.signet.coss.impl.bean.protocol.CertPolicy;
import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.bean.params.EnterpriseInfo;
import cn.org.bjca.signet.component.core.bean.params.UserInfo;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveDeviceRequest;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveDeviceResponse;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveUserRequest;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveUserResponse;
import cn.org.bjca.signet.component.core.bean.protocols.GetAppConfigRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetAppConfigResponse;
import cn.org.bjca.signet.component.core.bean.protocols.GetLiveTokenRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetLiveTokenResponse;
import cn.org.bjca.signet.component.core.bean.protocols.LiveCompareFaceRequest;
import cn.org.bjca.signet.component.core.bean.protocols.MsspResponseBase;
import cn.org.bjca.signet.component.core.bean.protocols.ReActiveRequest;
import cn.org.bjca.signet.component.core.bean.protocols.ReActiveResponse;
import cn.org.bjca.signet.component.core.bean.protocols.RegWithAuthCodeResponse;
import cn.org.bjca.signet.component.core.bean.protocols.RegwithAuthCodeRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UserReqCertRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UserReqCertResponse;
import cn.org.bjca.signet.component.core.bean.results.FindBackUserResult;
import cn.org.bjca.signet.component.core.bean.results.QrGeneralResult;
import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.listener.AccessTokenCallback;
import cn.org.bjca.signet.component.core.listener.ResultCallback;
import cn.org.bjca.signet.component.core.common.CertKeys;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.storage.PreferenceStore;
import cn.org.bjca.signet.component.core.util.AppConfig;
import cn.org.bjca.signet.component.core.util.Base64Util;
import cn.org.bjca.signet.component.core.util.DeviceInfoUtil;
import cn.org.bjca.signet.component.core.util.DialogUtil;
import cn.org.bjca.signet.component.core.util.HttpClient;
import cn.org.bjca.signet.component.core.util.JsonUtil;
import cn.org.bjca.signet.component.core.util.PinEncryptor;
import cn.org.bjca.signet.component.core.util.SignDataHelper;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName UserActivator
 * @Description 用户激活逻辑
 */
public class UserActivator {

    private final SignetCoreApiActivity activity;
    /**
     * Caller-chosen operation code; it selects the result type built in queryResult and decides
     * whether activeDevice shows error 0x80001003 as a dialog (only for 1105).
     */
    private final int operation;
    private final String appId;
    /**
     * Assigned from the registerWithAuthCode or activeDevice response; reActive reads it but never
     * sets it.
     */
    private String msspId;
    /**
     * Parsed from the app policy on a successful registration call; null before that, and
     * activeUser, compareLiveFace and reqUserCerts all iterate it.
     */
    private List<CertPolicy> certPolicies;
    private String accessToken;
    /**
     * A 16-character random string made in activeUser. It is the certificate PIN for COORDINATION
     * policies that are not USE_PIN, and it is saved as _RANDOM_PIN once certificates arrive.
     */
    private String randomPin;
    /**
     * Starts true and is only ever set to false, when some USE_PIN policy meets an empty
     * constructor PIN; activeUser then uses its own pin argument instead.
     */
    private boolean pinOk = true;
    private String userMobile;
    private String userName;
    /**
     * The constructor PIN; activeUser replaces it with its argument when pinOk is false, and
     * reqUserCerts reads the result.
     */
    private String pin;
    private DeviceInfo deviceInfo;
    private final PreferenceStore certCache;

    /**
     * Shows progress immediately, reads APP_ID from AppConfig, and opens the shared
     * PreferenceStore used later for certificates.
     */
    public UserActivator(SignetCoreApiActivity activity, int operation, String pin) {
        activity.showProgress();
        this.activity = activity;
        this.operation = operation;
        this.pin = pin;
        this.appId = AppConfig.getValue(activity, "APP_ID");
        this.certCache = PreferenceStore.getInstance(activity);
        try {
            // On failure deviceInfo stays null and the error is reported, but the object is still
            // built. registerWithAuthCode and activeDevice then send nothing.
            deviceInfo = DeviceInfoUtil.getDeviceInfo(activity);
        } catch (SignetException e) {
            e.printStackTrace();
            activity.onError("0x12200000", e.getMessage());
        }
    }

    /**
     * Posts the app id to m2/getappconfig; only an exact "0" code dismisses progress and passes
     * the config to onAppConfig.
     */
    public void fetchAppConfig() {
        GetAppConfigRequest request = new GetAppConfigRequest();
        request.setAppId(appId);
        HttpClient.post(activity, "m2/getappconfig", request, GetAppConfigResponse.class,
                new ResultCallback<GetAppConfigResponse>() {
                    @Override
                    public void onSuccess(GetAppConfigResponse result) {
                        if ("0".equals(result.getErrCode())) {
                            activity.dismissProgress();
                            activity.onAppConfig(result.getAppConfig());
                        } else {
                            activity.onError(result.getErrCode(), result.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        activity.onError(errCode, errMsg);
                    }
                });
    }

    public void registerWithAuthCode(String jsonParam) {
        if (deviceInfo == null) {
            return;
        }
        RegwithAuthCodeRequest request = new RegwithAuthCodeRequest();
        request.setAppId(appId);
        request.setDeviceInfo(deviceInfo);
        // The caller's JSON is parsed into ActiveCodeBean; a null result gives user type PERSONAL
        // and an empty auth code.
        ActiveCodeBean activeCodeBean = JsonUtil.fromJson(jsonParam, ActiveCodeBean.class);
        // Example: operType "activeenterprise" or "ActiveEnterpriseOperator" gives ENTERPRISE,
        // because the check ignores case; any other operType, or a null bean, gives PERSONAL.
        request.setUserType(activeCodeBean != null && ("ActiveEnterprise".equalsIgnoreCase(activeCodeBean.getOperType())
                || "ActiveEnterpriseOperator".equalsIgnoreCase(activeCodeBean.getOperType()))
                ? "ENTERPRISE" : "PERSONAL");
        // The auth code is the parsed bean serialized back to JSON and Base64-encoded, not the raw
        // jsonParam text.
        request.setAuthCode(activeCodeBean != null
                ? Base64Util.encode(JsonUtil.toJson(activeCodeBean).getBytes())
                : "");
        HttpClient.post(activity, "m2/regwithauthcode", request, RegWithAuthCodeResponse.class,
                new ResultCallback<RegWithAuthCodeResponse>() {
                    @Override
                    public void onSuccess(RegWithAuthCodeResponse result) {
                        if ("0".equals(result.getErrCode())) {
                            // These four fields become the state that activeUser, the live check,
                            // reqUserCerts and queryResult read later.
                            msspId = result.getMsspID();
                            accessToken = result.getAccessToken();
                            userName = result.getName();
                            userMobile = result.getMobile();

                            // The raw policy JSON is saved under APP_POLICY_ plus the app id
                            // before it is parsed here.
                            AppConfig.putValue(activity, "APP_POLICY_" + appId, result.getAppPolicy());
                            AppPolicy appPolicy = JsonUtil.fromJson(result.getAppPolicy(), AppPolicy.class);
                            certPolicies = appPolicy.getCertPolicys();
                            // Without a mobile live check the user is verified now; with one,
                            // requestLiveToken starts the liveness path, and compareLiveFace later
                            // repeats this PIN scan.
                            if (!appPolicy.isMobileLiveCheck()) {
                                activity.dismissProgress();
                                // pinOk becomes false at the first USE_PIN policy
                                // (case-insensitive) while the constructor PIN is empty. Example:
                                // one non-USE_PIN policy plus one USE_PIN policy with pin "" gives
                                // false; the same policies with pin "1234" keep it true.
                                for (CertPolicy certPolicy : certPolicies) {
                                    if (certPolicy.getUsePINPolicy().equalsIgnoreCase("USE_PIN") && TextUtils.isEmpty(pin)) {
                                        pinOk = false;
                                        break;
                                    }
                                }
                                // A false pinOk here means activeUser will encrypt and adopt the
                                // pin passed to it rather than the constructor's.
                                activity.onUserVerified(pinOk, userMobile);
                            } else {
                                requestLiveToken();
                            }
                        } else {
                            activity.onError(result.getErrCode(), result.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        activity.onError(errCode, errMsg);
                    }
                });
    }

    /**
     * Needs accessToken, msspId and certPolicies from an earlier successful registration step. Any
     * exception thrown while encrypting or building parameters is reported as 0x12200000 before
     * any request is sent.
     */
    public void activeUser(String userID, String pin) {
        activity.showProgress();
        try {
            String pinEncrypted;
            // With pinOk true the constructor PIN is encrypted and the argument is ignored.
            // Otherwise the argument is encrypted and also stored in this.pin, so USE_PIN
            // certificates below and in reqUserCerts use it.
            if (this.pinOk) {
                pinEncrypted = PinEncryptor.encrypt(this.pin);
            } else {
                pinEncrypted = PinEncryptor.encrypt(pin);
                this.pin = pin;
            }
            ActiveUserRequest request = new ActiveUserRequest();
            request.setAccessToken(accessToken);
            request.setEncPin4Back(pinEncrypted);
            HashMap<String, String> certParams = new HashMap<>();
            // A new value on every call; reqUserCerts reads this same field, so its P10 requests
            // use the random PIN that the certificate parameters were built with.
            randomPin = SignDataHelper.randomString(16);
            for (CertPolicy certPolicy : certPolicies) {
                if (certPolicy.getCertGenType().equalsIgnoreCase("COORDINATION")) {
                    // Chosen per policy: USE_PIN policies bind the certificate to the user's PIN,
                    // and all other COORDINATION policies get randomPin. Non-COORDINATION policies
                    // add nothing to certParams.
                    String certPin = certPolicy.getUsePINPolicy().equalsIgnoreCase("USE_PIN") ? this.pin : randomPin;
                    SignDataHelper.buildCertParams(activity, userID, certPin, msspId, certParams, certPolicy);
                }
            }
            request.setCertParams(certParams);
            HttpClient.post(activity, "m2/useractive", request, ActiveUserResponse.class,
                    new ResultCallback<ActiveUserResponse>() {
                        @Override
                        public void onSuccess(ActiveUserResponse result) {
                            // Success passes the server's activation result map on to the
                            // certificate request. Code 0x80001012 dismisses progress and shows
                            // the server message in a dialog instead of calling onError.
                            if ("0".equalsIgnoreCase(result.getErrCode())) {
                                //generate Cert
                                reqUserCerts(result.getUserActiveResult());
                            } else if ("0x80001012".equalsIgnoreCase(result.getErrCode())) {
                                activity.dismissProgress();
                                DialogUtil.showMessage(activity, result.getErrMsg(), null);
                            } else {
                                activity.onError(result.getErrCode(), result.getErrMsg());
                            }
                        }

                        @Override
                        public void onFailure(String errCode, String errMsg) {
                            activity.onError(errCode, errMsg);
                        }
                    });
        } catch (Exception e) {
            activity.onError("0x12200000", e.getMessage());
        }
    }

    /**
     * Reaches the same registered state as registerWithAuthCode but from explicit identity data.
     * It returns silently when device info could not be read in the constructor.
     */
    public void activeDevice(String userName, String idCard, String idCardType, String ORG) {
        if (deviceInfo == null) {
            return;
        }
        ActiveDeviceRequest request = new ActiveDeviceRequest();
        request.setAppId(appId);
        request.setDeviceInfo(deviceInfo);
        UserInfo userInfo = new UserInfo();
        userInfo.setName(userName);
        userInfo.setIdCard(idCard);
        userInfo.setIdCardType(idCardType);
        request.setUserInfo(userInfo);

        // An empty or null ORG means PERSONAL; any other value makes the request ENTERPRISE and
        // attaches ORG as EnterpriseInfo.
        if (TextUtils.isEmpty(ORG)) {
            request.setUserType("PERSONAL");
        } else {
            request.setUserType("ENTERPRISE");
            EnterpriseInfo enterpriseInfo = new EnterpriseInfo();
            enterpriseInfo.setORG(ORG);
            request.setEnterpriseInfo(enterpriseInfo);
        }
        HttpClient.post(activity, "m2/activedevice", request, ActiveDeviceResponse.class,
                new ResultCallback<ActiveDeviceResponse>() {
                    @Override
                    public void onSuccess(ActiveDeviceResponse result) {
                        if ("0".equals(result.getErrCode())) {
                            msspId = result.getMsspID();
                            accessToken = result.getAccessToken();
                            // The name comes from the caller's argument rather than the response,
                            // and the field needs the qualified form because the parameter has the
                            // same name.
                            UserActivator.this.userName = userName;
                            userMobile = result.getMobile();

                            AppConfig.putValue(activity, "APP_POLICY_" + appId, result.getAppPolicy());
                            AppPolicy appPolicy = JsonUtil.fromJson(result.getAppPolicy(), AppPolicy.class);
                            certPolicies = appPolicy.getCertPolicys();
                            if (!appPolicy.isMobileLiveCheck()) {
                                activity.dismissProgress();
                                for (CertPolicy certPolicy : certPolicies) {
                                    if (certPolicy.getUsePINPolicy().equalsIgnoreCase("USE_PIN") && TextUtils.isEmpty(pin)) {
                                        pinOk = false;
                                        break;
                                    }
                                }
                                activity.onUserVerified(pinOk, userMobile);
                            } else {
                                requestLiveToken();
                            }
                        } else if (result.getErrCode().equalsIgnoreCase("0x80001003") && operation == 1105) {
                            activity.dismissProgress();
                            DialogUtil.showMessage(activity, result.getErrMsg(), null);
                        } else {
                            activity.onError(result.getErrCode(), result.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        activity.onError(errCode, errMsg);
                    }
                });
    }

    /**
     * Sends appId, deviceInfo and the current msspId to m2/reactive. Success only dismisses
     * progress and delivers no result; msspId is null unless a registration call on this object
     * set it.
     */
    public void reActive() {
        ReActiveRequest request = new ReActiveRequest();
        request.setAppId(appId);
        request.setDeviceInfo(deviceInfo);
        request.setMsspID(msspId);
        HttpClient.post(activity, "m2/reactive", request, ReActiveResponse.class,
                new ResultCallback<ReActiveResponse>() {
                    @Override
                    public void onSuccess(ReActiveResponse result) {
                        if ("0".equals(result.getErrCode())) {
                            activity.dismissProgress();
                        } else {
                            activity.onError(result.getErrCode(), result.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        activity.onError(errCode, errMsg);
                    }
                });
    }

    /**
     * Finishes the live-check path with a transId, using the access token from registration. On
     * success it runs the same PIN scan as the registration callbacks and then calls
     * onUserVerified.
     */
    public void compareLiveFace(String transId) {
        LiveCompareFaceRequest request = new LiveCompareFaceRequest();
        request.setAccessToken(accessToken);
        request.setTransId(transId);
        HttpClient.post(activity, "m2/liveCompareFace", request, MsspResponseBase.class,
                new ResultCallback<MsspResponseBase>() {
                    @Override
                    public void onSuccess(MsspResponseBase result) {
                        if ("0".equals(result.getErrCode())) {
                            activity.dismissProgress();
                            for (CertPolicy certPolicy : certPolicies) {
                                if (certPolicy.getUsePINPolicy().equalsIgnoreCase("USE_PIN") && TextUtils.isEmpty(pin)) {
                                    pinOk = false;
                                    break;
                                }
                            }
                            activity.onUserVerified(pinOk, userMobile);
                        } else {
                            activity.onError(result.getErrCode(), result.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        activity.onError(errCode, errMsg);
                    }
                });
    }

    /**
     * Requests a liveness token on channel "KS" with the current access token. On success it
     * passes the token and transId to startLivenessCheck.
     */
    private void requestLiveToken() {
        GetLiveTokenRequest request = new GetLiveTokenRequest();
        request.setLivenessChannel("KS");
        request.setAccessToken(accessToken);
        HttpClient.post(activity, "m2/getLiveToken", request, GetLiveTokenResponse.class,
                new ResultCallback<GetLiveTokenResponse>() {
                    @Override
                    public void onSuccess(GetLiveTokenResponse result) {
                        if ("0".equals(result.getErrCode())) {
                            activity.dismissProgress();
                            activity.startLivenessCheck(result.getToken(), result.getTransId());
                        } else {
                            activity.onError(result.getErrCode(), result.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        activity.onError(errCode, errMsg);
                    }
                });
    }

    //请求用户证书
    private void reqUserCerts(Map<String, String> userActiveResult) {
        // Builds one P10 request per COORDINATION policy into reqMap, choosing the PIN the same
        // way activeUser did. It posts them with version "2.0" to m2/reqcert, and the outer catch
        // reports any failure while building them.
        try {
            HashMap<String, String> reqMap = new HashMap<>();
            //生成P10
            for (CertPolicy certPolicy : certPolicies) {
                if (certPolicy.getCertGenType().equalsIgnoreCase("COORDINATION")) {
                    String certPin = certPolicy.getUsePINPolicy().equalsIgnoreCase("USE_PIN") ? pin : randomPin;
                    SignDataHelper.buildP10Request(activity, msspId, certPin, userActiveResult, certPolicy, reqMap);
                }
            }
            UserReqCertRequest request = new UserReqCertRequest();
            request.setVersion("2.0");
            request.setAccessToken(accessToken);
            request.setP10Map(reqMap);
            HttpClient.post(activity, "m2/reqcert", request, UserReqCertResponse.class,
                    new ResultCallback<UserReqCertResponse>() {
                        @Override
                        public void onSuccess(UserReqCertResponse result) {
                            if (result.getErrCode().equalsIgnoreCase("0")) {
                                try {
                                    // resetUser runs before any value for this msspId is written.
                                    certCache.resetUser(msspId);
                                    certCache.putValue(msspId, "_RANDOM_PIN", randomPin);
                                    // CertKeys.keys and CertKeys.values are read as parallel
                                    // lists: the key at index i is stored with the value at the
                                    // same index.
                                    for (int i = 0; i < CertKeys.keys.size(); i++) {
                                        String key = CertKeys.keys.get(i);
                                        String value = CertKeys.values.get(i);
                                        certCache.putValue(msspId, key, value);
                                    }
                                    // The stored name is written first; for msspIds containing
                                    // ENA_ it is overwritten below with the certificate's CN.
                                    certCache.putValue(msspId, "_USER_NAME", userName);
                                    Map<String, String> certs = result.getCerts();
                                    boolean flag = false;
                                    for (CertPolicy certPolicy : certPolicies) {
                                        if (certPolicy.getCertGenType().equalsIgnoreCase("COORDINATION")) {
                                            String key;
                                            // The storage key follows from algorithm and sign
                                            // type: RSA with SIGN gives _RSA_SIGN_CERT, RSA with
                                            // any other type gives _RSA_AUTH_CERT, and any non-RSA
                                            // algorithm gives _SM2_SIGN_CERT or _SM2_AUTH_CERT.
                                            // Certificates are looked up in the response by policy
                                            // id.
                                            if (certPolicy.getAlgoPolicy().equalsIgnoreCase("RSA")) {
                                                key = certPolicy.getSignType().equalsIgnoreCase("SIGN") ? "_RSA_SIGN_CERT" : "_RSA_AUTH_CERT";
                                            } else {
                                                key = certPolicy.getSignType().equalsIgnoreCase("SIGN") ? "_SM2_SIGN_CERT" : "_SM2_AUTH_CERT";
                                            }
                                            // enterprise accounts take the user name from the first certificate's CN
                                            if (msspId.contains("ENA_") && !flag) {
                                                Map<String, String> map_x509 = new HashMap<>();
                                                //获取base64证书进行解析
                                                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                                                ByteArrayInputStream certInputStream = new ByteArrayInputStream(Base64Util.decode(certs.get(certPolicy.getId())));
                                                X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(certInputStream);
                                                String principal = certificate.getSubjectDN().getName();
                                                // The subject DN is split on commas and then on "=".
                                                // Example: "CN=Demo,O=Unit" maps CN to Demo and O to
                                                // Unit, and a part without "=" maps to an empty
                                                // string; only CN is read afterwards.
                                                String[] infos = principal.split(",");
                                                for (String info : infos) {
                                                    String[] values = info.split("=");
                                                    if (values.length == 1) {
                                                        map_x509.put(values[0], "");
                                                    } else {
                                                        map_x509.put(values[0], values[1]);
                                                    }
                                                }
                                                userName = map_x509.get("CN");
                                                certCache.putValue(msspId, "_USER_NAME", userName);
                                                // flag limits the CN parsing to the first
                                                // COORDINATION certificate; later certificates are
                                                // only stored.
                                                flag = true;
                                            }
                                            certCache.putValue(msspId, key, certs.get(certPolicy.getId()));
                                        }
                                    }
                                    // After the certificates are stored, the fingerprint values
                                    // are cleared to empty strings and the privacy status is set
                                    // to "true".
                                    certCache.putValue(msspId, "_FINGER_ENC_RESULT", "");
                                    certCache.putValue(msspId, "_FINGER_IV", "");
                                    certCache.putValue(msspId, "_PRIVACY_READ_STATUS", "true");
                                } catch (Exception e) {
                                    // Any parse or storage exception reports 0x12200000 and
                                    // returns, so queryResult is not reached.
                                    activity.onError("0x12200000", e.getMessage());
                                    return;
                                }
                                // Runs only after the storage block completed without error.
                                queryResult();
                            } else {
                                activity.onError(result.getErrCode(), result.getErrMsg());
                            }
                        }

                        @Override
                        public void onFailure(String errCode, String errMsg) {
                            activity.onError(errCode, errMsg);
                        }
                    });
        } catch (Exception e) {
            activity.onError("0x12200000", e.getMessage());
        }
    }


    /**
     * Logs in again with the stored msspId through AutoLoginFlow. The token it returns goes
     * unused, and success only triggers building the final result.
     */
    private void queryResult() {
        new AutoLoginFlow(activity, msspId, new AccessTokenCallback() {
            @Override
            public void onSuccess(String accessToken) {
                SignetBaseResult result;
                // Operations 1101 to 1103 return a RegisterResult with id, name and mobile. 1104
                // and 1105 return a FindBackUserResult holding only the id. 1207 wraps a
                // RegisterResult in a QrGeneralResult. Any other operation returns without calling
                // onResult or onError.
                switch (operation) {
                    case 1101:
                    case 1102:
                    case 1103:
                        RegisterResult registerResult = new RegisterResult();
                        result = registerResult;
                        registerResult.setMsspID(msspId);
                        registerResult.setUserName(userName);
                        registerResult.setUserMobile(userMobile);
                        break;
                    case 1104:
                    case 1105:
                        FindBackUserResult findBackUserResult = new FindBackUserResult();
                        result = findBackUserResult;
                        findBackUserResult.setMsspID(msspId);
                        break;
                    case 1207:
                        QrGeneralResult qrGeneralResult = new QrGeneralResult();
                        result = qrGeneralResult;
                        RegisterResult registerResult1 = new RegisterResult();
                        registerResult1.setMsspID(msspId);
                        registerResult1.setUserName(userName);
                        registerResult1.setUserMobile(userMobile);
                        qrGeneralResult.setRegisterResult(registerResult1);
                        break;
                    default:
                        return;
                }
                activity.onResult(result);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                activity.onError(errCode, errMsg);
            }
        }).login();
    }

}
