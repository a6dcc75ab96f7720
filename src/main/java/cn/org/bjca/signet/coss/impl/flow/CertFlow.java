/*
 * Re-issues device-side co-signing certificates through a chain of server calls. start posts
 * device and key details, verifyUser gets a PIN if none was given, and confirmSignature co-signs
 * the server's pending job with a secret derived from IMEI, stored random and PIN. Each step is
 * started only from the previous step's HTTP callback, so the order is fixed: authentication,
 * signConfirm, genkey, reqcert, then local storage. The store, PIN, IMEI and policy list are
 * instance fields shared by those callbacks. The per-policy randoms created in requestGenKey pass
 * through submitCertRequest to storeCertResult, which saves them with the certificates and tells
 * the listener whether any certificate is still pending.
 */
package cn.org.bjca.signet.coss.impl.flow;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.gaia.assemb.exception.PkiException;
import cn.org.bjca.signet.coss.impl.CossApiCore;
import cn.org.bjca.signet.coss.impl.activity.SignetCossApiActivity;
import cn.org.bjca.signet.coss.impl.bean.protocol.AuthenticationData;
import cn.org.bjca.signet.coss.impl.bean.protocol.AuthenticationRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.AuthenticationResponse;
import cn.org.bjca.signet.coss.impl.bean.protocol.CertPolicy;
import cn.org.bjca.signet.coss.impl.bean.protocol.ConfirmRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossAppPolicy;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossGenKeyRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossGenKeyResponse;
import cn.org.bjca.signet.coss.impl.bean.protocol.GenKeyData;
import cn.org.bjca.signet.coss.impl.bean.protocol.GenKeyParams;
import cn.org.bjca.signet.coss.impl.bean.protocol.RegWithAuthCodeData;
import cn.org.bjca.signet.coss.impl.bean.protocol.RegWithAuthCodeResponse;
import cn.org.bjca.signet.coss.impl.callback.ProcessCallback;
import cn.org.bjca.signet.coss.impl.callback.ResponseCallback;
import cn.org.bjca.signet.coss.impl.callback.ResultListener;
import cn.org.bjca.signet.coss.impl.exception.FlowException;
import cn.org.bjca.signet.coss.impl.store.SecureStore;
import cn.org.bjca.signet.coss.impl.utils.ApiClient;
import cn.org.bjca.signet.coss.impl.utils.CryptoUtil;
import cn.org.bjca.signet.coss.impl.utils.DeviceInfo;
import cn.org.bjca.signet.coss.impl.utils.DigestUtil;
import cn.org.bjca.signet.coss.impl.utils.FingerprintDialog;
import cn.org.bjca.signet.coss.impl.utils.JsonUtil;
import cn.org.bjca.signet.coss.impl.utils.PinDialog;
import cn.org.bjca.signet.coss.impl.utils.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Drives the certificate flow. start authenticates, verifyUser collects the PIN,
 * confirmSignature co-signs the auth job, requestGenKey and submitCertRequest generate keys and
 * request certificates, and storeCertResult saves them.
 */
public class CertFlow
{
    public SignetCossApiActivity activity;
    public ResultListener listener;
    public SecureStore store;
    /**
     * May arrive null or empty, in which case verifyUser fills it from a dialog; every later key
     * derivation in this flow reuses the same value.
     */
    public String userPin;
    public String msspId;
    /**
     * Stays null until the signConfirm response has been parsed; requestGenKey and storeCertResult
     * both read it.
     */
    public ArrayList<CertPolicy> certPolicies;
    /**
     * Read once at construction and used only by confirmSignature's derivation; storeCertResult
     * can raise the stored value to "2" without changing this field.
     */
    public final String algoVersion;
    /**
     * Left null when the device identifier cannot be read.
     */
    public String imei;
    public String appId;

    /**
     * Shows the loading indicator before anything else, so a failing IMEI read reports its error
     * while the indicator is already up.
     */
    public CertFlow(SignetCossApiActivity activity, String msspId, String userPin, ResultListener listener)
    {
        activity.showLoading();

        this.activity = activity;
        this.msspId = msspId;
        this.userPin = userPin;
        this.listener = listener;
        appId = CossApiCore.getInstance().getAppId();
        store = SecureStore.getInstance(activity);
        // Every per-account value in the store is addressed by the triple msspId, appId and a
        // suffix key such as "_ALGO_VERSION".
        algoVersion = store.get(msspId, appId, "_ALGO_VERSION");

        try
        {
            imei = DeviceInfo.getImei(activity);
        }
        catch (PkiException e)
        {
            e.printStackTrace();
            listener.onError("0x12200000", e.getMessage());
        }
    }

    @SuppressLint("NewApi")
    private void verifyUser(AuthenticationData data)
    {
        if (TextUtils.isEmpty(userPin))
        {
            activity.hideLoading();

            if (!TextUtils.isEmpty(store.get(msspId, appId, "_FINGER_IV")))
            {
                FingerprintDialog.show(activity, new FingerprintDialog.FingerprintCallback()
                    {
                        @Override
                        public void onCancel()
                        {
                            listener.onError("0x11000001", "用户取消操作");
                        }

                        @Override
                        public void onPinConfirmed(String pin)
                        {
                            // Saving to the field, not just passing it on, lets requestGenKey and
                            // submitCertRequest derive their keys with the same PIN later.
                            userPin = pin;
                            confirmSignature(data);
                        }
                    });
            }
            else
            {
                PinDialog.show(activity, msspId, new ProcessCallback()
                    {
                        @Override
                        public void onCancel()
                        {
                            listener.onError("0x11000001", "用户取消操作");
                        }

                        @Override
                        public void onPinConfirmed(String pin)
                        {
                            userPin = pin;
                            confirmSignature(data);
                        }

                        @Override
                        public void onFingerprintRequired()
                        {
                            // Same handling as the outer fingerprint branch, reached when the PIN
                            // dialog asks for fingerprint instead.
                            FingerprintDialog.show(activity, new FingerprintDialog.FingerprintCallback()
                                {
                                    @Override
                                    public void onCancel()
                                    {
                                        listener.onError("0x11000001", "用户取消操作");
                                    }

                                    @Override
                                    public void onPinConfirmed(String pin)
                                    {
                                        userPin = pin;
                                        confirmSignature(data);
                                    }
                                });
                        }

                        @Override
                        public void onError(String message)
                        {
                            listener.onError("0x12200000", message);
                        }
                    });
            }
        }
        else
        {
            confirmSignature(data);
        }
    }

    private void confirmSignature(AuthenticationData data)
    {
        // Loading is shown again because verifyUser hid it before opening a dialog.
        activity.showLoading();

        String algoPolicy = data.getAlgoPolicy();
        // Upper-casing and trimming first makes the match ignore case and outer spaces. contains
        // is a substring test, and RSA is checked first, so a policy naming both algorithms picks
        // the RSA keys.
        String policy = algoPolicy.toUpperCase().trim();
        boolean isAuth = "AUTH".equalsIgnoreCase(data.getSignType());
        String certType = "";
        String randomType = "";
        boolean isRsa = policy.contains("RSA");

        if (isRsa)
        {
            // Example: signType "auth" with policy "SM2" skips this branch and selects
            // "_SM2_AUTH_CERT" and "_SM2_AUTH_RANDOM"; any signType other than AUTH selects the
            // SIGN keys.
            certType = isAuth ? "_RSA_AUTH_CERT" : "_RSA_SIGN_CERT";
            randomType = isAuth ? "_RSA_AUTH_RANDOM" : "_RSA_SIGN_RANDOM";
        }
        else if (policy.contains("SM2"))
        {
            certType = isAuth ? "_SM2_AUTH_CERT" : "_SM2_SIGN_CERT";
            randomType = isAuth ? "_SM2_AUTH_RANDOM" : "_SM2_SIGN_RANDOM";
        }

        // This random is the one storeCertResult saved in an earlier run; the secret can only be
        // rebuilt from it plus IMEI and PIN.
        String random = store.get(msspId, appId, randomType);
        byte[] randomByte = Base64.decode(random, Base64.NO_WRAP);
        byte[] hashByte = Base64.decode(data.getWaitSignJobHash(), Base64.NO_WRAP);
        byte[] signParamBytes = Base64.decode(data.getSignParame(), Base64.NO_WRAP);

        String signature;
        try
        {
            // The derivation must get the same IMEI, random, PIN and algorithm version used when
            // the random was saved, or the co-signature will not match the server's half.
            byte[] secret = CryptoUtil.deriveKey(this.imei.getBytes(), randomByte, this.userPin.getBytes(), algoVersion);
            boolean isClearData = "CLEAR_DATA".equalsIgnoreCase(data.getDataType());

            // clear data is hashed together with the stored certificate before signing
            if (isClearData)
            {
                String cert = store.get(msspId, appId, certType);
                // For clear data, the job hash is replaced by a digest over the stored certificate
                // and the original hash.
                hashByte = DigestUtil.digest(cert, hashByte);
            }

            byte[][] signResult = CryptoUtil.coSign(signParamBytes, secret, hashByte);
            // The three parts returned by coSign are each Base64-encoded and joined with ";" into
            // one string for the server.
            signature = Base64.encodeToString(signResult[0], Base64.NO_WRAP) + ";" +
                        Base64.encodeToString(signResult[1], Base64.NO_WRAP) + ";" +
                        Base64.encodeToString(signResult[2], Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure here, including a wrong-length or bad Base64 input, ends the flow with
            // the generic code before any network call.
            listener.onError("0x12200000", e.getMessage());
            return;
        }

        ConfirmRequest request = new ConfirmRequest();
        // The stored key id tells the server which device key the signature belongs to.
        String keyId = store.get(msspId, appId, "_KEY_ID");
        request.setKeyId(keyId);
        request.setSignature(signature);
        request.setSignJobId(data.getSignJobId());
        request.setVersion("2.0");

        ApiClient.post(activity, "/mobile/v1/signConfirm", request, RegWithAuthCodeResponse.class, new ResponseCallback<RegWithAuthCodeResponse>()
            {
                @Override
                public void onResponse(RegWithAuthCodeResponse response)
                {
                    int status = response.getStatus();

                    if (status == 200)
                    {
                        // This local data shadows the method's parameter; it holds the policy JSON
                        // and access token from signConfirm.
                        RegWithAuthCodeData data = response.getData();
                        String policy = data.getPolicy();
                        CossAppPolicy cossAppPolicy = JsonUtil.fromJson(policy, CossAppPolicy.class);
                        // Must be set before requestGenKey, which iterates these policies.
                        certPolicies = cossAppPolicy.getCertPolicys();

                        String accessToken = data.getAccessToken();

                        // The access token from signConfirm authorises both later calls, genkey
                        // and reqcert.
                        requestGenKey(accessToken);
                    }
                    else
                    {
                        listener.onError(String.valueOf(status), response.getMessage());
                    }
                }

                @Override
                public void onFailure(String code, String message)
                {
                    listener.onError(code, message);
                }
            });
    }

    /**
     * Entry point of the flow; call it once after construction.
     */
    public void start()
    {
        // The constructor has already reported an unreadable IMEI.
        if (imei == null)
            return;
        AuthenticationRequest request = new AuthenticationRequest();
        request.setMsspId(msspId);
        // Sends the key id saved by a previous storeCertResult together with device details.
        String keyId = store.get(msspId, appId, "_KEY_ID");
        request.setKeyId(keyId);
        request.setImei(imei);
        request.setOsVersion(DeviceInfo.getOsVersion());
        request.setAppVersion("1.0");
        request.setDeviceName(DeviceInfo.getDeviceName());
        request.setAppId(appId);

        ApiClient.post(activity, "/mobile/v1/authentication", request, AuthenticationResponse.class, new ResponseCallback<AuthenticationResponse>()
            {
                @Override
                public void onResponse(AuthenticationResponse response)
                {
                    int status = response.getStatus();

                    if (status == 200)
                    {
                        // Only a 200 status continues, passing the server's job description to
                        // verifyUser.
                        verifyUser(response.getData());
                    }
                    else if (status == 89004041)
                    {
                        // This one status gets a fixed local message instead of the server's
                        // message.
                        listener.onError("89004041", "证书过期超过一个月，请去重新下载证书");
                    }
                    else
                    {
                        listener.onError(String.valueOf(status), response.getMessage());
                    }
                }

                @Override
                public void onFailure(String code, String message)
                {
                    listener.onError(code, message);
                }
            });
    }

    /**
     * Builds one request item per policy whose generation type is COORDINATION; other policies are
     * skipped and get no random. Each item carries a client secret derived from a fresh random,
     * and the raw randoms are kept by policy id for the next steps.
     */
    public void requestGenKey(String accessToken)
    {
        // Declared final because the anonymous callback below captures it and hands it to
        // submitCertRequest.
        final HashMap<String, byte[]> secrets = new HashMap<String, byte[]>();
        CossGenKeyRequest request = new CossGenKeyRequest();
        List<GenKeyParams> params = new ArrayList<GenKeyParams>();

        try
        {
            for (CertPolicy policy : certPolicies)
            {
                if (policy.getCertGenType().equalsIgnoreCase("COORDINATION"))
                {
                    GenKeyParams paramsItem = new GenKeyParams();
                    paramsItem.setId(policy.getId());

                    // A new 32-byte random per policy, so every certificate gets its own derived
                    // secret.
                    byte[] secret = CryptoUtil.randomBytes(32);
                    secrets.put(policy.getId(), secret);
                    // Uses version "2" instead of algoVersion, matching the "2" that
                    // storeCertResult writes when it upgrades the stored version.
                    byte[] secretKey = CryptoUtil.deriveKey(this.imei.getBytes(), secret, this.userPin.getBytes(), "2");
                    paramsItem.setClientSecret(Base64.encodeToString(CryptoUtil.toClientSecret(secretKey), Base64.NO_WRAP));
                    params.add(paramsItem);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            listener.onError("0x12200000", e.getMessage());
            return;
        }

        // The item list goes as JSON text inside the request's data field, not as a nested object.
        request.setData(JsonUtil.toJson(params));
        request.setAccessToken(accessToken);

        ApiClient.post(activity, "/mobile/v1/genkey", request, CossGenKeyResponse.class, new ResponseCallback<CossGenKeyResponse>()
            {
                @Override
                public void onResponse(CossGenKeyResponse response)
                {
                    int status = response.getStatus();

                    if (status == 200)
                    {
                        submitCertRequest(accessToken, secrets, response.getData());
                    }
                    else
                    {
                        listener.onError(String.valueOf(status), response.getMessage());
                    }
                }

                @Override
                public void onFailure(String code, String message)
                {
                    listener.onError(code, message);
                }
            });
    }

    /**
     * Co-signs each item the genkey step returned, then asks the server for certificates. Each
     * item's secret is rebuilt from the random kept under the same policy id, so the ids must be
     * ones requestGenKey put into secrets.
     */
    private void submitCertRequest(final String accessToken, final HashMap<String, byte[]> secrets, final GenKeyData data)
    {
        String dataJson = data.getData();
        List<GenKeyParams> paramsList = JsonUtil.toList(dataJson, GenKeyParams.class);

        try
        {
            for (GenKeyParams params : paramsList)
            {
                byte[] secret = CryptoUtil.deriveKey(this.imei.getBytes(), secrets.get(params.getId()), this.userPin.getBytes(), "2");
                byte[] paramsEnc = Base64.decode(params.getSignParam(), Base64.NO_WRAP);
                byte[] contents = Base64.decode(params.getHash(), Base64.NO_WRAP);

                // The server-supplied sign parameters and hash are co-signed with the rebuilt
                // secret; the result uses the same three-part ";" format as confirmSignature.
                byte[][] signature = CryptoUtil.coSign(paramsEnc, secret, contents);
                String clientSign = Base64.encodeToString(signature[0], Base64.NO_WRAP) + ";" +
                                    Base64.encodeToString(signature[1], Base64.NO_WRAP) + ";" +
                                    Base64.encodeToString(signature[2], Base64.NO_WRAP);

                // The signature is written back into the parsed item, so the same list is
                // re-serialised as the reqcert payload.
                params.setClientSign(clientSign);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            listener.onError("0x12200000", e.getMessage());
            return;
        }

        CossGenKeyRequest request = new CossGenKeyRequest();
        request.setData(JsonUtil.toJson(paramsList));
        request.setAccessToken(accessToken);

        ApiClient.post(activity, "/mobile/v1/reqcert", request, CossGenKeyResponse.class, new ResponseCallback<CossGenKeyResponse>()
            {
                @Override
                public void onResponse(CossGenKeyResponse response)
                {
                    int status = response.getStatus();

                    if (status == 200)
                    {
                        // The response's inner data is again a JSON list of items; an empty list
                        // counts as a server data error.
                        List<GenKeyParams> paramsList = JsonUtil.toList(response.getData().getData(), GenKeyParams.class);

                        if (paramsList.size() > 0)
                        {
                            try
                            {
                                // The key id comes from the genkey response captured in data, not
                                // from the reqcert response.
                                storeCertResult(paramsList, data.getKeyId(), secrets);
                            }
                            catch (FlowException e)
                            {
                                e.printStackTrace();
                                listener.onError("0x12200000", e.getMessage());
                            }
                        }
                        else
                        {
                            listener.onError("0x12200000", "服务端返回数据异常");
                        }
                    }
                    else
                    {
                        listener.onError(String.valueOf(status), response.getMessage());
                    }
                }

                @Override
                public void onFailure(String code, String message)
                {
                    listener.onError(code, message);
                }
            });
    }

    /**
     * For each returned item, finds the policy with the same id and stores its certificate, its
     * raw random and the key id under keys chosen by algorithm and sign type. Items with no
     * matching policy are ignored. It then reports through the listener whether any certificate is
     * still pending.
     */
    private void storeCertResult(List<GenKeyParams> paramsList, String keyId, HashMap<String, byte[]> secrets) throws FlowException
    {
        boolean isWaiting = false;

        for (GenKeyParams params : paramsList)
        {
            for (CertPolicy policy : certPolicies)
            {
                if (policy.getId().equals(params.getId()))
                {
                    String algoPolicy = policy.getAlgoPolicy();
                    // Unlike confirmSignature, this needs an exact case-insensitive "SM2"; any
                    // other algorithm value is filed under the RSA keys. Example: algorithm "sm2"
                    // with sign type "AUTH" gives "_SM2_AUTH_RANDOM" and "_SM2_AUTH_CERT".
                    boolean isSm2 = "SM2".equalsIgnoreCase(algoPolicy);
                    String signType = policy.getSignType();
                    boolean isSign = "SIGN".equalsIgnoreCase(signType);
                    String randomType = "";
                    String certType = "";

                    if (isSm2)
                    {
                        randomType = isSign ? "_SM2_SIGN_RANDOM" : "_SM2_AUTH_RANDOM";
                        certType = isSign ? "_SM2_SIGN_CERT" : "_SM2_AUTH_CERT";
                    }
                    else
                    {
                        randomType = isSign ? "_RSA_SIGN_RANDOM" : "_RSA_AUTH_RANDOM";
                        certType = isSign ? "_RSA_SIGN_CERT" : "_RSA_AUTH_CERT";
                    }

                    String cert = params.getCert();
                    String serverStatus = params.getCertStatus();

                    // A missing certificate or a WAITING status saves an empty string, so
                    // confirmSignature's clear-data digest would hash an empty certificate until a
                    // real one is saved.
                    if (TextUtils.isEmpty(cert) || "WAITING".equals(serverStatus))
                    {
                        cert = "";
                        isWaiting = true;
                    }

                    store.put(msspId, appId, certType, cert);
                    byte[] secret = secrets.get(policy.getId());
                    String random = Base64.encodeToString(secret, Base64.NO_WRAP);
                    // The random is saved even for a pending certificate, because it is what later
                    // derivations in confirmSignature need.
                    store.put(msspId, appId, randomType, random);
                    // Written once per matched item; every write stores the same keyId.
                    store.put(msspId, appId, "_KEY_ID", keyId);
                }
            }
        }

        // Only a stored "1" is upgraded; the field algoVersion keeps its old value for the rest of
        // this instance.
        if ("1".equals(algoVersion))
        {
            store.put(msspId, appId, "_ALGO_VERSION", "2");
        }

        if (isWaiting)
        {
            // The pending state is also saved in preferences under "isWaiting_" plus msspId, so it
            // outlasts this flow object.
            PrefUtil.put(activity, "isWaiting_" + msspId, Boolean.TRUE);
            // true means at least one certificate is still pending; false means every matched item
            // came back with a certificate.
            listener.onResult(true);
        }
        else
        {
            listener.onResult(false);
        }
    }
}
