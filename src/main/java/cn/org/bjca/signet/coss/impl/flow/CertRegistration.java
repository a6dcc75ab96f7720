/*
 * Registers a user on this device from an activation QR code and enrolls the certificates that its
 * app policy requires, keeping keys and certificates in SecureStore. Either regWithAuthCode or
 * regWithIdVerify runs first: it parses the auth code, posts it, and keeps the returned authData
 * and certPolicies. Next comes requestGenKey, called directly when a session key was supplied,
 * otherwise after the activity collects one; it creates a random key for each COORDINATION policy
 * and posts secrets derived from those keys. sendCertRequest then signs the server's parameters
 * with the same derived keys and requests certificates, and saveCertStates stores the results and
 * reports either success or a waiting state.
 */
package cn.org.bjca.signet.coss.impl.flow;

import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.gaia.assemb.exception.PkiException;
import cn.org.bjca.signet.coss.bean.CossReqCertResult;
import cn.org.bjca.signet.coss.impl.CossApiCore;
import cn.org.bjca.signet.coss.impl.activity.SignetCossApiActivity;
import cn.org.bjca.signet.coss.impl.bean.CossQRContent;
import cn.org.bjca.signet.coss.impl.bean.CossQrIdContent;
import cn.org.bjca.signet.coss.impl.bean.protocol.CertPolicy;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossAppPolicy;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossGenKeyRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossGenKeyResponse;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossRegWithUserInfoRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossRegwithAuthCodeRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.GenKeyData;
import cn.org.bjca.signet.coss.impl.bean.protocol.GenKeyParams;
import cn.org.bjca.signet.coss.impl.bean.protocol.RegWithAuthCodeData;
import cn.org.bjca.signet.coss.impl.bean.protocol.RegWithAuthCodeResponse;
import cn.org.bjca.signet.coss.impl.callback.ResponseCallback;
import cn.org.bjca.signet.coss.impl.exception.FlowException;
import cn.org.bjca.signet.coss.impl.store.SecureStore;
import cn.org.bjca.signet.coss.impl.utils.ApiClient;
import cn.org.bjca.signet.coss.impl.utils.CertStateUtil;
import cn.org.bjca.signet.coss.impl.utils.CryptoUtil;
import cn.org.bjca.signet.coss.impl.utils.DeviceInfo;
import cn.org.bjca.signet.coss.impl.utils.JsonUtil;
import cn.org.bjca.signet.coss.impl.utils.PrefUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CertRegistration {
    public SignetCossApiActivity activity;
    public String qrContent;
    /**
     * Session key mixed into every key derivation. requestGenKey overwrites it and sendCertRequest
     * reads it again, so it must not change between those two steps.
     */
    public String sessionKey;
    /**
     * Registration response data. Its access token authorizes the genkey and reqcert calls, and
     * its msspId names the SecureStore user, so a registration must succeed before requestGenKey
     * runs.
     */
    public RegWithAuthCodeData authData;
    /**
     * Policies parsed from the registration response. requestGenKey iterates over them, and
     * saveCertStates matches the server's returned entries to them by id.
     */
    public List<CertPolicy> certPolicies;
    /**
     * True when a non-empty session key came in through the constructor. Registration then goes
     * straight to key generation instead of asking the activity for a session key.
     */
    public boolean hasSecondaryCode = false;
    public String deviceId;
    public final String appId;

    /**
     * Loading starts immediately. If reading the device id throws, the error goes to
     * callbackError, but construction continues and deviceId stays null.
     */
    public CertRegistration(SignetCossApiActivity activity, String qrContent, String sessionKey) {
        activity.showLoading();
        this.activity = activity;
        this.qrContent = qrContent;
        this.sessionKey = sessionKey;
        this.appId = CossApiCore.getInstance().getAppId();
        if (!TextUtils.isEmpty(sessionKey)) {
            hasSecondaryCode = true;
        }
        try {
            this.deviceId = DeviceInfo.getDeviceId(activity);
        } catch (PkiException e) {
            e.printStackTrace();
            this.activity.callbackError("0x12200000",e.getMessage());
        }
    }

    /**
     * Posts the parsed activation code with device details. On a 200 response it keeps authData
     * and certPolicies and saves the raw policy JSON under the APP_POLICY preference. Loading is
     * hidden here only when no session key is known, because the other branch continues straight
     * into requestGenKey.
     */
    public void regWithAuthCode() {
        CossRegwithAuthCodeRequest request = new CossRegwithAuthCodeRequest();
        String authCode = parseAuthCode(qrContent);
        // A QR content that yields no activation code is rejected as a parameter error before any
        // request is sent.
        if (TextUtils.isEmpty(authCode)) {
            activity.callbackError("0x12200001","参数异常：激活码格式错误");
            return;
        }
        request.setAuthCode(authCode);
        request.setAppId(appId);
        request.setImei(deviceId);
        request.setAppVersion("2.1.2");
        request.setOsVersion(DeviceInfo.getOsVersion());
        request.setDeviceName(DeviceInfo.getDeviceName());
        request.setMobileID("");
        ApiClient.post(activity, "/mobile/v1/regwithauthcode", request, RegWithAuthCodeResponse.class,
                new ResponseCallback<RegWithAuthCodeResponse>() {
            @Override
            public void onResponse(RegWithAuthCodeResponse resp) {
                if (!hasSecondaryCode) {
                    activity.hideLoading();
                }

                int status = resp.getStatus();
                if (status != 200) {
                    activity.callbackError(String.valueOf(status), resp.getMessage());
                    return;
                }
                authData = resp.getData();
                String policyData = authData.getPolicy();
                CossAppPolicy policy = JsonUtil.fromJson(policyData, CossAppPolicy.class);
                certPolicies = policy.getCertPolicys();
                PrefUtil.put(activity, "APP_POLICY", policyData);

                if (hasSecondaryCode) {
                    requestGenKey(sessionKey);
                } else {
                    activity.showSessionKeyInput();
                }
            }

            @Override
            public void onError(String tag, String msg) {
                activity.callbackError(tag, msg);
            }
        });


    }


    /**
     * 从二维码内容中解析激活码；内容无法解析时按原样返回
     */
    private String parseAuthCode(String s) {
        // There are three paths. JSON with a non-empty o field is decoded and parsed, and the code
        // is accepted only when the decoded type is ACTIVEUSER. Otherwise the whole string is
        // decoded and parsed under the same type rule, and if that parse yields null the raw
        // string itself is the code. For example, a wrapper whose decoded type is not ACTIVEUSER
        // returns null, which both callers reject.
        String code = null;
        CossQRContent qrContent = JsonUtil.fromJson(s, CossQRContent.class);
        if (qrContent != null) {
            String data = qrContent.getO();
            if (!TextUtils.isEmpty(data)) {
                data = CryptoUtil.decode(data);
                CossQrIdContent idContent = JsonUtil.fromJson(data, CossQrIdContent.class);
                if (idContent != null && "ACTIVEUSER".equals(idContent.getType())) {
                    code = idContent.getData();
                }
            }
        } else {
            CossQrIdContent idContent = JsonUtil.fromJson(CryptoUtil.decode(s), CossQrIdContent.class);
            if (idContent == null) {
                code = s;
            } else if ("ACTIVEUSER".equals(idContent.getType())) {
                code = idContent.getData();
            }
        }
        return code;
    }

    /**
     * 为协同生成(COORDINATION)的证书生成客户端密钥并提交
     */
    public void requestGenKey(final String sessionKey) {

        // Kept in the field so that sendCertRequest can rederive exactly the same reference keys.
        this.sessionKey = sessionKey;
        activity.showLoading();

        // Maps each COORDINATION policy id to its 32 random bytes. sendCertRequest reuses these
        // bytes for signing, and saveCertStates stores them in Base64.
        final HashMap<String, byte[]> keys = new HashMap<>();

        final CossGenKeyRequest request = new CossGenKeyRequest();
        final List<GenKeyParams> genKeyParamsList = new ArrayList<>();
        try {
            for (CertPolicy certPolicy : certPolicies) {
                // Policies of any other generation type get no client key and are not sent. If no
                // policy matches, an empty list is posted. A null generation type throws here and
                // ends in the catch below.
                if (certPolicy.getCertGenType().equalsIgnoreCase("COORDINATION")) {
                    final GenKeyParams genKeyParams = new GenKeyParams();
                    genKeyParams.setId(certPolicy.getId());
                    byte[] key = CryptoUtil.randomBytes(32);
                    keys.put(certPolicy.getId(), key);  //保存这个密钥
                    // The reference key is built from the device id, the random key, the session
                    // key and the label "2". That label matches the _ALGO_VERSION value that
                    // saveCertStates stores.
                    final byte[] referenceKey = CryptoUtil.deriveKey(deviceId.getBytes(), key, sessionKey.getBytes(), "2");
                    // Only this derived secret is sent to the server. The reference key is not
                    // sent; it is rederived later for signing.
                    byte[] secretBytes = CryptoUtil.toClientSecret(referenceKey);
                    String cliectSecret = Base64.encodeToString(secretBytes, Base64.NO_WRAP);
                    genKeyParams.setClientSecret(cliectSecret);    //设置客户端的密钥
                    genKeyParamsList.add(genKeyParams);    //加入
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.callbackError("0x12200000",e.getMessage());
            return;
        }

        //给请求赋值
        String path = "/mobile/v1/genkey";
        request.setData(JsonUtil.toJson(genKeyParamsList));    //数据就是客户端的密钥列表
        request.setAccessToken(authData.getAccessToken());    //赋值

        ApiClient.post(activity, path, request, CossGenKeyResponse.class,    //发送请求
                new ResponseCallback<CossGenKeyResponse>() {
                    @Override
                    public void onResponse(CossGenKeyResponse resp) {    //服务器的回调

                        int status = resp.getStatus();
                        if (status != 200) {
                            activity.callbackError(String.valueOf(status), resp.getMessage());
                            return;
                        }
                        // The keys map is passed along instead of being kept in a field, so
                        // signing and saving use the random bytes generated for this same request.
                        sendCertRequest(keys, resp.getData());
                    }

                    @Override
                    public void onError(String tag, String msg) {
                        activity.callbackError(tag, msg);
                    }
                });
    }



    private void sendCertRequest(HashMap<String, byte[]> keyMap, GenKeyData genKeyData) {    //发送产生证书的请求
        Gson gson = new Gson();
        // The response's data field holds a JSON list of GenKeyParams. Each entry carries an id
        // plus a Base64 signing parameter and hash.
        List<GenKeyParams> paramsList = gson.fromJson(genKeyData.getData(), new TypeToken<List<GenKeyParams>>() {
        }.getType());
        try {
            for (GenKeyParams params : paramsList) {
                // Rederives the reference key with the same inputs requestGenKey used, looking up
                // the random bytes by the id the server returned.
                final byte[] referenceKey = CryptoUtil.deriveKey(deviceId.getBytes(), keyMap.get(params.getId()), sessionKey.getBytes(), "2");
                byte[] data = Base64.decode(params.getSignParam(), Base64.NO_WRAP);
                byte[] hashBytes = Base64.decode(params.getHash(), Base64.NO_WRAP);
                // sign returns three byte arrays. They are Base64-encoded and joined in order with
                // semicolons, so arrays A, B and C become "A;B;C" in Base64 form as the
                // clientSign.
                byte[][] signResults = CryptoUtil.sign(data, referenceKey, hashBytes);
                String rStr = Base64.encodeToString(signResults[0], Base64.NO_WRAP);
                String sStr = Base64.encodeToString(signResults[1], Base64.NO_WRAP);
                String qStr = Base64.encodeToString(signResults[2], Base64.NO_WRAP);
                params.setClientSign(rStr + ";" + sStr + ";" + qStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.callbackError("0x12200000",e.getMessage());
            return;
        }

        String path = "/mobile/v1/reqcert";
        CossGenKeyRequest request = new CossGenKeyRequest();
        request.setData(JsonUtil.toJson(paramsList));
        request.setAccessToken(authData.getAccessToken());

        ApiClient.post(activity, path, request, CossGenKeyResponse.class,
                new ResponseCallback<CossGenKeyResponse>() {
                    @Override
                    public void onResponse(CossGenKeyResponse resp) {
                        int status = resp.getStatus();
                        if (status != 200) {
                            activity.callbackError(String.valueOf(status), resp.getMessage());
                            return;
                        }
                        // A 200 response with an empty certificate list is still treated as
                        // malformed server data.
                        List<GenKeyParams> list = JsonUtil.fromJsonList(resp.getData().getData(), GenKeyParams.class);
                        if (list.size() > 0) {
                            try {
                                // The keyId stored as _KEY_ID comes from the genkey response, not
                                // from reqcert.
                                saveCertStates(list, genKeyData.getKeyId(), keyMap);    //把证书保存起来
                            } catch (FlowException e) {
                                e.printStackTrace();
                                activity.callbackError("0x12200000",e.getMessage());
                            }
                        } else {
                            activity.callbackError("0x12200000","服务端返回数据异常");
                        }
                    }

                    @Override
                    public void onError(String tag, String msg) {
                        activity.callbackError(tag, msg);
                    }
                });
    }

    private void saveCertStates(List<GenKeyParams> certList, String keyId,
                                HashMap<String, byte[]> keyMap) throws FlowException {
        // Every value is stored under the msspId and appId. clear is called for that same user and
        // appId before any new value is put.
        final String userName = authData.getMsspId();
        final SecureStore keyStore = SecureStore.getInstance(activity);
        keyStore.clear(userName, appId);
        keyStore.put(userName, appId, "_USER_PHONE", authData.getMobile());
        keyStore.put(userName, appId, "_USER_NAME", authData.getName());
        keyStore.put(userName, appId, "_KEY_ID", keyId);    //保存keyId
        keyStore.put(userName, appId, "_ALGO_VERSION", "2");    //保存算法版本
        boolean isWaiting = false;
        // The nested loop matches each returned entry to its policy by id, and entries with no
        // matching policy are skipped. Two policies with the same algorithm and sign type write to
        // the same names, and the later one wins.
        for (GenKeyParams param : certList) {
            for (CertPolicy p : certPolicies) {
                if (p.getId().equals(param.getId())) {
                    boolean isSM2 = "SM2".equalsIgnoreCase(p.getAlgoPolicy());
                    boolean isSign = "SIGN".equalsIgnoreCase(p.getSignType());
                    String CERT_RANDOM_KEY;
                    String CERT_RANDOM_VALUE;
                    // Store names come from the algorithm and the sign type. For a policy with
                    // algoPolicy "sm2" and signType "AUTH", the random key goes under
                    // _SM2_AUTH_RANDOM and the certificate under _SM2_AUTH_CERT. Any algorithm
                    // other than SM2 counts as RSA, and any sign type other than SIGN counts as
                    // AUTH.
                    if (isSM2) {
                        CERT_RANDOM_KEY = isSign ? "_SM2_SIGN_RANDOM" : "_SM2_AUTH_RANDOM";
                        CERT_RANDOM_VALUE = isSign ? "_SM2_SIGN_CERT" : "_SM2_AUTH_CERT";
                    } else {
                        CERT_RANDOM_KEY = isSign ? "_RSA_SIGN_RANDOM" : "_RSA_AUTH_RANDOM";
                        CERT_RANDOM_VALUE = isSign ? "_RSA_SIGN_CERT" : "_RSA_AUTH_CERT";
                    }

                    String cert = param.getCert();
                    String certStatus = param.getCertStatus();
                    // A missing certificate or a WAITING status stores an empty certificate and
                    // marks the whole enrollment as waiting. The random key below is saved in
                    // either case.
                    if (TextUtils.isEmpty(cert) || "WAITING".equals(certStatus)) {
                        isWaiting = true;
                        keyStore.put(userName, appId, CERT_RANDOM_VALUE, "");    //保存成空
                    } else {
                        keyStore.put(userName, appId, CERT_RANDOM_VALUE, param.getCert());
                    }
                    final String certRamdonValue = Base64.encodeToString(keyMap.get(p.getId()), Base64.NO_WRAP);    //随机秘钥的值
                    keyStore.put(userName, appId, CERT_RANDOM_KEY, certRamdonValue);    //存放密钥
                }
            }
        }
        // Old waiting flags and certificate state lists for this user are removed on every run, so
        // only an enrollment that is waiting sets them again.
        PrefUtil.remove(activity, "isWaiting_" + userName);
        PrefUtil.remove(activity, "certStateList_" + userName);

        final CossReqCertResult result = new CossReqCertResult();
        String code, msg;
        // If even one certificate is pending, the result carries the waiting code as both errCode
        // and certState instead of the success code.
        if (isWaiting) {
            PrefUtil.put(activity, "isWaiting_" + userName, true);
            CertStateUtil.saveCertState(this.activity, userName, "89003038");
            code = "89003038";  //证书正在生成中
            msg = "证书尚未生成,请等待证书导入";
            result.setCertState(code);
        } else {
            code = "0x00000000";
            msg = "成功";
        }
        result.setErrCode(code);
        result.setErrMsg(msg);
        result.setMsspID(userName);
        result.setName(authData.getName());

        activity.callbackResult(result);
    }

    /**
     * Works like regWithAuthCode but also sends the user's name, ID number and ID type to the
     * identity-verifying endpoint. It shows loading itself, and it hides loading only when it must
     * ask the activity for a session key.
     */
    public void regWithIdVerify(String userName, String identityNo, String identityType) {
        activity.showLoading();
        CossRegWithUserInfoRequest request = new CossRegWithUserInfoRequest();
        String authCode = parseAuthCode(qrContent);
        if (TextUtils.isEmpty(authCode)) {
            activity.callbackError("0x12200001","参数异常：激活码格式错误");
            return;
        }
        request.setAuthCode(authCode);
        request.setAppId(appId);
        request.setDeviceName(DeviceInfo.getDeviceName());
        request.setImei(deviceId);
        request.setOsVersion(DeviceInfo.getOsVersion());
        request.setUserName(userName);
        request.setIdNumber(identityNo);
        request.setIdType(identityType);
        request.setAppVersion("1.0");
        ApiClient.post(activity, "/mobile/v1/regWithAuthCodeWithIdenVerify", request,
                RegWithAuthCodeResponse.class, new ResponseCallback<RegWithAuthCodeResponse>() {
                    @Override
                    public void onResponse(RegWithAuthCodeResponse resp) {
                        int status = resp.getStatus();
                        if (status != 200) {
                            activity.callbackError(String.valueOf(status), resp.getMessage());
                            return;
                        }
                        authData = resp.getData();
                        String policyData = authData.getPolicy();
                        CossAppPolicy policy = JsonUtil.fromJson(policyData, CossAppPolicy.class);
                        certPolicies = policy.getCertPolicys();
                        PrefUtil.put(activity, "APP_POLICY", policyData);

                        if (hasSecondaryCode) {
                            requestGenKey(sessionKey);
                        } else {
                            activity.hideLoading();
                            activity.showSessionKeyInput();
                        }
                    }

                    @Override
                    public void onError(String tag, String msg) {
                        activity.callbackError(tag, msg);
                    }
                });
    }
}
