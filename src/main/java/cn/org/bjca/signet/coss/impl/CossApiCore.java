/*
 * A process-wide singleton whose appId keys every SecureStore read and write, so it must be set
 * before any request. A request that needs a screen gets a fresh integer id, its callback is
 * parked in callbacks under that id, and the id travels in the intent; the activity later calls
 * deliver or deliverError with it, which takes the callback out and dispatches on its interface
 * type. Local requests (clear, bio status, certificates, user list, finger, SSL) read or write
 * SecureStore and answer before returning. A result that carries no certificate state picks up the
 * user's stored one from CertStateUtil on delivery.
 */
package cn.org.bjca.signet.coss.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.org.bjca.signet.coss.bean.CossBatchSignResult;
import cn.org.bjca.signet.coss.bean.CossClearCertResult;
import cn.org.bjca.signet.coss.bean.CossCreateSSLChannelResult;
import cn.org.bjca.signet.coss.bean.CossGetBioStatusResult;
import cn.org.bjca.signet.coss.bean.CossGetCertResult;
import cn.org.bjca.signet.coss.bean.CossGetSignListResult;
import cn.org.bjca.signet.coss.bean.CossGetSignPicResult;
import cn.org.bjca.signet.coss.bean.CossGetUserListResult;
import cn.org.bjca.signet.coss.bean.CossGetUserStateResult;
import cn.org.bjca.signet.coss.bean.CossModifyPinResult;
import cn.org.bjca.signet.coss.bean.CossReqCertResult;
import cn.org.bjca.signet.coss.bean.CossResultBase;
import cn.org.bjca.signet.coss.bean.CossSignResult;
import cn.org.bjca.signet.coss.bean.CossUploadSignatureResult;
import cn.org.bjca.signet.coss.bean.SignListInfo;
import cn.org.bjca.signet.coss.enums.BioType;
import cn.org.bjca.signet.coss.enums.CertType;
import cn.org.bjca.signet.coss.enums.CossSetFingerType;
import cn.org.bjca.signet.coss.enums.SetSignImgType;
import cn.org.bjca.signet.coss.impl.activity.SignetCossApiActivity;
import cn.org.bjca.signet.coss.impl.bean.protocol.gateway.CertOptions;
import cn.org.bjca.signet.coss.impl.exception.FlowException;
import cn.org.bjca.signet.coss.impl.store.SecureStore;
import cn.org.bjca.signet.coss.impl.utils.CertStateUtil;
import cn.org.bjca.signet.coss.impl.utils.PrefUtil;
import cn.org.bjca.signet.coss.interfaces.CossBatchSignCallBack;
import cn.org.bjca.signet.coss.interfaces.CossCertProcessCenterCallBack;
import cn.org.bjca.signet.coss.interfaces.CossCreateSSLChannelCallBack;
import cn.org.bjca.signet.coss.interfaces.CossGetCertCallBack;
import cn.org.bjca.signet.coss.interfaces.CossGetSignPicCallBack;
import cn.org.bjca.signet.coss.interfaces.CossGetSignatureTaskListCallBack;
import cn.org.bjca.signet.coss.interfaces.CossGetUserStateCallBack;
import cn.org.bjca.signet.coss.interfaces.CossModifyPinCallBack;
import cn.org.bjca.signet.coss.interfaces.CossReqCertCallBack;
import cn.org.bjca.signet.coss.interfaces.CossSetAutoSignTimeCallBack;
import cn.org.bjca.signet.coss.interfaces.CossSetFingerCallBack;
import cn.org.bjca.signet.coss.interfaces.CossSignCallBack;
import cn.org.bjca.signet.coss.interfaces.CossSignPinCallBack;
import cn.org.bjca.signet.coss.interfaces.CossUploadSignatureImageCallBack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the app id and service URL and runs each request: local ones at once, the others in
 * SignetCossApiActivity (flow named by the "type" extra), whose outcome comes back through
 * deliver / deliverError to the callback kept under the request's id.
 */
public class CossApiCore {

    /**
     * Sent as the "type" extra; SignetCossApiActivity switches on these same constants, so values
     * must stay distinct. Every sign variant, the QR ones included, uses SIGN.
     */
    public static final int USER_STATE = 1, REQ_CERT = 2, REQ_CERT_ID = 3, CERT_PROCESS = 4, SIGN_PIC = 5,
            SET_SIGN_IMG = 6, SIGN_LIST = 7, AUTO_SIGN_TIME = 8, MODIFY_PIN = 9, SIGN = 10, BATCH_SIGN = 11;

    /**
     * Parallel arrays: index i pairs a CertType with its store key, e.g. index 2 is RSA_SIGN_CERT
     * under "_RSA_SIGN_CERT"; both must keep the same length and order.
     */
    private static final String[] CERT_KEYS = {"_SM2_SIGN_CERT", "_SM2_AUTH_CERT", "_RSA_SIGN_CERT", "_RSA_AUTH_CERT"};
    private static final CertType[] CERT_TYPES = {CertType.SM2_SIGN_CERT, CertType.SM2_AUTH_CERT, CertType.RSA_SIGN_CERT, CertType.RSA_AUTH_CERT};

    /**
     * Created lazily by getInstance and kept for the process, so parked callbacks stay reachable
     * until their results arrive.
     */
    private static CossApiCore instance;

    private String appId;
    private String servURL;
    /**
     * Incremented before use, so the first id is 1; it only changes under the callbacks lock.
     */
    private int nextId;
    /**
     * Pending callbacks by request id, accessed only inside synchronized (callbacks) blocks.
     */
    private final HashMap<Integer, Object> callbacks = new HashMap<>();

    /**
     * Synchronized so that two first calls cannot build two instances with separate callback maps.
     */
    public static synchronized CossApiCore getInstance() {
        if (instance == null)
            instance = new CossApiCore();
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getServURL() {
        return servURL;
    }

    public void setServURL(String servURL) {
        this.servURL = servURL;
    }

    /**
     * Parks the callback under a new id, then opens SignetCossApiActivity with the request's
     * extras.
     */
    private void start(Context context, int type, String msspId, Object callback, Bundle extras) {
        int id;
        synchronized (callbacks) {
            // The id is taken and the callback stored in one locked step, so two concurrent
            // requests never share an id.
            id = ++nextId;
            callbacks.put(id, callback);
        }
        Intent intent = new Intent(context, SignetCossApiActivity.class);
        // The caller's extras are copied first, so type, requestId and msspId put afterwards
        // override any key of the same name.
        intent.putExtras(extras);
        intent.putExtra("type", type).putExtra("requestId", id).putExtra("msspId", msspId);
        // Starting an activity from a non-Activity context, such as an Application, needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads arguments in key, value pairs: extras("oldPin", a, "pin", b) gives two string entries.
     * An odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static Bundle extras(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2)
            b.putString(keyValues[i], keyValues[i + 1]);
        return b;
    }

    /**
     * Hands a flow's result to the request's callback; a result without a certificate state gets
     * the user's pending one.
     */
    public void deliver(Context context, int requestId, String msspId, Object result) {
        // Called by the activity once the flow ends; the result's concrete type must match the
        // callback's interface, because dispatch casts it.
        Object callback;
        synchronized (callbacks) {
            // Removed rather than read, so a second delivery for the same id finds null and
            // dispatch does nothing.
            callback = callbacks.remove(requestId);
        }
        // The stored state is added only when the flow left none and a user is known; registration
        // supplies its user through returnResult.
        if (result instanceof CossResultBase && TextUtils.isEmpty(((CossResultBase) result).getCertState()) && msspId != null)
            ((CossResultBase) result).setCertState(CertStateUtil.getCertState(context, msspId));
        dispatch(callback, result);
    }

    public void deliverError(Context context, int requestId, String msspId, String code, String message, String certState) {
        Object callback;
        synchronized (callbacks) {
            // Only read here, to choose the result class; deliver removes the entry afterwards.
            callback = callbacks.get(requestId);
        }
        // newResult picks the class from the callback's interface, so the cast in dispatch
        // matches.
        Object result = newResult(callback);
        // The user-state result takes only code and message; every other result is cast to
        // CossResultBase and also gets certState, which may be null.
        if (result instanceof CossGetUserStateResult) {
            ((CossGetUserStateResult) result).setErrCode(code);
            ((CossGetUserStateResult) result).setErrMsg(message);
        } else {
            ((CossResultBase) result).setErrCode(code);
            ((CossResultBase) result).setErrMsg(message);
            ((CossResultBase) result).setCertState(certState);
        }
        // Going through deliver, a null certState is then replaced by the user's stored state when
        // msspId is known.
        deliver(context, requestId, msspId, result);
    }

    /**
     * Checks interfaces in the same order as dispatch, so a callback implementing several gets the
     * class that its dispatched method expects. Callbacks for cert processing, auto-sign time and
     * finger, and any unknown type, get a plain CossResultBase.
     */
    private static Object newResult(Object cb) {
        if (cb instanceof CossGetUserStateCallBack) return new CossGetUserStateResult();
        if (cb instanceof CossReqCertCallBack) return new CossReqCertResult();
        if (cb instanceof CossGetSignPicCallBack) return new CossGetSignPicResult();
        if (cb instanceof CossGetSignatureTaskListCallBack) return new CossGetSignListResult();
        if (cb instanceof CossModifyPinCallBack) return new CossModifyPinResult();
        // Both sign callback kinds share CossSignResult.
        if (cb instanceof CossSignCallBack || cb instanceof CossSignPinCallBack) return new CossSignResult();
        if (cb instanceof CossUploadSignatureImageCallBack) return new CossUploadSignatureResult();
        if (cb instanceof CossBatchSignCallBack) return new CossBatchSignResult();
        if (cb instanceof CossGetCertCallBack) return new CossGetCertResult();
        if (cb instanceof CossCreateSSLChannelCallBack) return new CossCreateSSLChannelResult();
        return new CossResultBase();
    }

    /**
     * Calls the one method matching the callback's interface; a null or unrecognized callback
     * matches no branch and the result is dropped.
     */
    private static void dispatch(Object cb, Object r) {
        if (cb instanceof CossGetUserStateCallBack) ((CossGetUserStateCallBack) cb).onCossGetUserState((CossGetUserStateResult) r);
        else if (cb instanceof CossReqCertCallBack) ((CossReqCertCallBack) cb).onCossReqCert((CossReqCertResult) r);
        else if (cb instanceof CossGetSignPicCallBack) ((CossGetSignPicCallBack) cb).onCossGetSignPic((CossGetSignPicResult) r);
        else if (cb instanceof CossGetSignatureTaskListCallBack) ((CossGetSignatureTaskListCallBack) cb).onCossGetSignList((CossGetSignListResult) r);
        else if (cb instanceof CossModifyPinCallBack) ((CossModifyPinCallBack) cb).onCossModifyPin((CossModifyPinResult) r);
        else if (cb instanceof CossSignCallBack) ((CossSignCallBack) cb).onCossSign((CossSignResult) r);
        else if (cb instanceof CossSignPinCallBack) ((CossSignPinCallBack) cb).onCossSignPin((CossSignResult) r);
        else if (cb instanceof CossUploadSignatureImageCallBack) ((CossUploadSignatureImageCallBack) cb).onCossUploadSignatureImage((CossUploadSignatureResult) r);
        else if (cb instanceof CossBatchSignCallBack) ((CossBatchSignCallBack) cb).onCossBatchSign((CossBatchSignResult) r);
        else if (cb instanceof CossGetCertCallBack) ((CossGetCertCallBack) cb).onCossGetCert((CossGetCertResult) r);
        else if (cb instanceof CossCreateSSLChannelCallBack) ((CossCreateSSLChannelCallBack) cb).onCossCreateSSLChannel((CossCreateSSLChannelResult) r);
        else if (cb instanceof CossCertProcessCenterCallBack) ((CossCertProcessCenterCallBack) cb).onCossCertProcessCenter((CossResultBase) r);
        else if (cb instanceof CossSetAutoSignTimeCallBack) ((CossSetAutoSignTimeCallBack) cb).onCossSetAutoSignTime((CossResultBase) r);
        else if (cb instanceof CossSetFingerCallBack) ((CossSetFingerCallBack) cb).onCossSetFinger((CossResultBase) r);
    }

    /**
     * Generic so the caller keeps the concrete type: result(new CossGetCertResult(), ...) is still
     * a CossGetCertResult for setCertMap.
     */
    private static <T extends CossResultBase> T result(T r, String code, String message) {
        r.setErrCode(code);
        r.setErrMsg(message);
        return r;
    }

    /**
     * Without a service-side gateway for this app, no SSL channel can be made.
     */
    public void cossCreateSSLChannel(String originalURL, int timeStamp, CertOptions certOptions, CossCreateSSLChannelCallBack callBack) {
        // Answers on the caller's thread before returning, with code 0x12200000.
        callBack.onCossCreateSSLChannel(result(new CossCreateSSLChannelResult(), "0x12200000", "服务不支持SSL通道"));
    }

    /**
     * Job ids go as a string list; the activity signs them in order and hands each job the PIN the
     * previous one used.
     */
    public void cossBatchSign(Context context, String userID, String pin, ArrayList<String> signDataArray, CossBatchSignCallBack callBack) {
        Bundle b = extras("pin", pin);
        b.putStringArrayList("signJobs", signDataArray);
        start(context, BATCH_SIGN, userID, callBack, b);
    }

    /**
     * In the activity this runs CertFlow only if the user has a stored certificate state;
     * otherwise it succeeds at once.
     */
    public void cossCertProcessCenter(Context context, String userID, String pin, CossCertProcessCenterCallBack callBack) {
        start(context, CERT_PROCESS, userID, callBack, extras("pin", pin));
    }

    /**
     * ALL_CERT removes everything stored for the user (keys, certificates, pending states);
     * another type empties that certificate alone.
     */
    public CossClearCertResult cossClearCert(Context context, String userID, CertType certType) {
        SecureStore store = SecureStore.getInstance(context);
        if (CertType.ALL_CERT.equals(certType)) {
            // Clearing everything also drops the stored state and the waiting flag, so a later
            // cossCertProcessCenter finds nothing to renew.
            store.clear(userID, appId);
            CertStateUtil.clearCertState(context, userID);
            PrefUtil.remove(context, "isWaiting_" + userID);
        } else {
            try {
                // Emptying writes "" under the type's key, which cossGetCert treats as absent.
                // With ALL_CERT handled above, a null certType matches no index and still reports
                // success.
                for (int i = 0; i < CERT_TYPES.length; i++)
                    if (CERT_TYPES[i].equals(certType))
                        store.put(userID, appId, CERT_KEYS[i], "");
            } catch (FlowException e) {
                // A failed store write returns the store's code instead of success.
                return result(new CossClearCertResult(), e.getErrCode(), e.getMessage());
            }
        }
        return result(new CossClearCertResult(), "0x00000000", "清除证书成功");
    }

    public CossGetBioStatusResult cossGetBioStatus(Context context, String userID, BioType bioType) {
        CossGetBioStatusResult r = result(new CossGetBioStatusResult(), "0x00000000", "成功");
        // Enrolled means a non-empty fingerprint IV is stored; cossSetFinger with CLOSE writes ""
        // there, which reads as false.
        r.setBioStatus(!TextUtils.isEmpty(SecureStore.getInstance(context).get(userID, appId, "_FINGER_IV")));
        return r;
    }

    /**
     * The stored, issued certificates of the user (Base64 DER) by type.
     */
    public void cossGetCert(Context context, String userID, CertType certType, CossGetCertCallBack callBack) {
        SecureStore store = SecureStore.getInstance(context);
        HashMap<CertType, String> certs = new HashMap<>();
        for (int i = 0; i < CERT_TYPES.length; i++) {
            String cert = store.get(userID, appId, CERT_KEYS[i]);
            // A type is included when its value is non-empty and it matches the request; with
            // ALL_CERT, if only the two SM2 entries are stored, the map has two entries.
            if (!TextUtils.isEmpty(cert) && (CertType.ALL_CERT.equals(certType) || CERT_TYPES[i].equals(certType)))
                certs.put(CERT_TYPES[i], cert);
        }
        // An empty map is still set on the result, but the code becomes 0x14300001 instead of
        // success.
        CossGetCertResult r = certs.isEmpty() ? result(new CossGetCertResult(), "0x14300001", "无证书")
                : result(new CossGetCertResult(), "0x00000000", "成功");
        r.setCertMap(certs);
        // Set here directly, because this local path never goes through deliver.
        r.setCertState(CertStateUtil.getCertState(context, userID));
        callBack.onCossGetCert(r);
    }

    public void cossGetSignList(Context context, String userID, SignListInfo signListInfo, CossGetSignatureTaskListCallBack callBack) {
        Bundle b = new Bundle();
        b.putSerializable("signListInfo", signListInfo);
        start(context, SIGN_LIST, userID, callBack, b);
    }

    public void cossGetSignPic(Context context, String userId, String sealId, CossGetSignPicCallBack callBack) {
        // The seal id travels under the key signImgId.
        start(context, SIGN_PIC, userId, callBack, extras("signImgId", sealId));
    }

    public CossGetUserListResult cossGetUserList(Context context) {
        CossGetUserListResult r = result(new CossGetUserListResult(), "0x00000000", "成功");
        // Keys of this map are user ids, which firstUser also relies on.
        r.setUserListMap(SecureStore.getInstance(context).users(appId));
        return r;
    }

    /**
     * A user without a key on this device is in state "0x14300001" (no certificate); the others
     * are asked of the service.
     */
    public void cossGetUserState(Context context, String userId, CossGetUserStateCallBack callBack) {
        // Here errCode is success; the missing certificate shows only in userStateCode. No screen
        // is opened.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(SecureStore.getInstance(context).get(userId, appId, "_KEY_ID"))) {
            CossGetUserStateResult r = new CossGetUserStateResult();
            r.setErrCode("0x00000000");
            r.setErrMsg("无证书");
            r.setUserStateCode("0x14300001");
            callBack.onCossGetUserState(r);
            return;
        }
        // An empty Bundle is enough, since start adds type, requestId and msspId itself.
        start(context, USER_STATE, userId, callBack, new Bundle());
    }

    public void cossModifyPin(Context context, String userID, String oldPIN, String newPIN, CossModifyPinCallBack callBack) {
        // The old and new PINs travel under oldPin and pin.
        start(context, MODIFY_PIN, userID, callBack, extras("oldPin", oldPIN, "pin", newPIN));
    }

    /**
     * Mode 1 keeps the SDK's screens out of screenshots and recent-app previews.
     */
    public void setShowPrivacyMode(Context context, int mode) {
        // Read in SignetCossApiActivity.onCreate, so it affects requests started afterwards; any
        // value but 1 leaves screens capturable.
        PrefUtil.put(context, "PRIVACY_MODE", mode);
    }

    public void cossSignChallengePin(Context context, String userID, String challenge, CossSignCallBack callBack) {
        // The same SIGN flow as cossSign with the challenge as the job id; only the callback type
        // decides which method dispatch calls.
        start(context, SIGN, userID, callBack, extras("signJobId", challenge));
    }

    public void cossSignChallengePinBackPin(Context context, String userID, String challenge, CossSignPinCallBack callBack) {
        // As above, but with a CossSignPinCallBack, so dispatch calls onCossSignPin.
        start(context, SIGN, userID, callBack, extras("signJobId", challenge));
    }

    public void cossQrSignWithPin(Context context, String challenge, String pin, CossSignCallBack callBack) {
        // Signs for the first stored user; the activity pulls the job id out of qrContent.
        start(context, SIGN, firstUser(context), callBack, extras("qrContent", challenge, "pin", pin));
    }

    /**
     * The QR variants take no content of their own, so registration finds no auth code in them.
     */
    public void cossQrReqCertWithPin(Context context, String pin, CossReqCertCallBack callBack) {
        // The user is unknown before registration, so msspId is null; returnResult later takes it
        // from the CossReqCertResult.
        start(context, REQ_CERT, null, callBack, extras("authCode", "", "pin", pin));
    }

    public void cossQrSign(Context context, String challenge, CossSignCallBack callBack) {
        start(context, SIGN, firstUser(context), callBack, extras("qrContent", challenge));
    }

    public void cossQrReqCert(Context context, CossReqCertCallBack callBack) {
        start(context, REQ_CERT, null, callBack, extras("authCode", ""));
    }

    /**
     * Returns the first key of the users map, or null when none are stored. HashMap keeps no fixed
     * order, so with several users the pick is not predictable.
     */
    private String firstUser(Context context) {
        HashMap<String, String> users = SecureStore.getInstance(context).users(appId);
        return users.isEmpty() ? null : users.keySet().iterator().next();
    }

    /**
     * @param userID the auth code (or QR content carrying it); the PIN is asked for
     */
    public void cossReqCert(Context context, String userID, CossReqCertCallBack callBack) {
        // msspId is null, as in every registration path.
        start(context, REQ_CERT, null, callBack, extras("authCode", userID));
    }

    /**
     * @param userID    the auth code (or QR content carrying it)
     * @param challenge the PIN that will protect the key
     */
    public void cossReqCertWithPin(Context context, String userID, String challenge, CossReqCertCallBack callBack) {
        start(context, REQ_CERT, null, callBack, extras("authCode", userID, "pin", challenge));
    }

    /**
     * @param challenge JSON with the holder's userName, idNumber and idType
     */
    public void cossReqCertWithPinCheckUserInfo(Context context, String userID, String challenge, CossReqCertCallBack callBack) {
        // REQ_CERT_ID makes the activity parse userInfo as JSON; text that does not parse ends the
        // request with 0x12200001.
        start(context, REQ_CERT_ID, null, callBack, extras("authCode", userID, "userInfo", challenge));
    }

    public void cossSetAutoSignTime(Context context, String userID, int autoSignTime, CossSetAutoSignTimeCallBack callBack) {
        // The time is sent as text, e.g. 300 becomes "300".
        start(context, AUTO_SIGN_TIME, userID, callBack, extras("autoSignTime", String.valueOf(autoSignTime)));
    }

    /**
     * Closing removes the fingerprint data; this build binds no fingerprint reader, so it cannot
     * be opened.
     */
    public void cossSetFinger(Context context, String userID, CossSetFingerType setType, CossSetFingerCallBack callBack) {
        if (CossSetFingerType.CLOSE.equals(setType)) {
            // Both fingerprint entries are emptied; if either write fails, the store's code is
            // reported and the success call is skipped.
            try {
                SecureStore store = SecureStore.getInstance(context);
                // The IV is written first, so if the second write fails the IV is already empty
                // and cossGetBioStatus reads false.
                store.put(userID, appId, "_FINGER_IV", "");
                store.put(userID, appId, "_FINGER_ENC_RESULT", "");
            } catch (FlowException e) {
                callBack.onCossSetFinger(result(new CossResultBase(), e.getErrCode(), e.getMessage()));
                return;
            }
            callBack.onCossSetFinger(result(new CossResultBase(), "0x00000000", "成功"));
        } else {
            callBack.onCossSetFinger(result(new CossResultBase(), "0x12200000", "设备不支持指纹"));
        }
    }

    public void cossSetFingerWithPin(Context context, String userID, String setData, CossSetFingerCallBack callBack) {
        // Always takes the OPEN branch, so the caller gets 0x12200000.
        cossSetFinger(context, userID, CossSetFingerType.OPEN, callBack);
    }

    public void cossSetSignatureImage(Context context, String userID, SetSignImgType setBMPType, CossUploadSignatureImageCallBack callBack) {
        // Opens SET_SIGN_IMG; the activity's SignImageManager runs the flow from there.
        start(context, SET_SIGN_IMG, userID, callBack, new Bundle());
    }

    /**
     * @param signData the id of the service's sign job; empty signs the user's oldest unsigned job
     */
    public void cossSign(Context context, String userID, String signData, CossSignCallBack callBack) {
        start(context, SIGN, userID, callBack, extras("signJobId", signData));
    }

    public void cossSignBackPin(Context context, String userID, String signData, CossSignPinCallBack callBack) {
        // Like cossSign, but the result goes to onCossSignPin.
        start(context, SIGN, userID, callBack, extras("signJobId", signData));
    }

    /**
     * serialNo goes to the service as the request's transaction id.
     */
    public void cossSignWithComment(Context context, String userID, String signData, String serialNo, CossSignPinCallBack callBack) {
        start(context, SIGN, userID, callBack, extras("signJobId", signData, "serialNo", serialNo));
    }

    public void cossSignWithPin(Context context, String userID, String PIN, String signData, CossSignCallBack callBack) {
        // Only this variant and the PIN-carrying QR one pass a PIN; the others give SignTask "",
        // the default of getString.
        start(context, SIGN, userID, callBack, extras("signJobId", signData, "pin", PIN));
    }
}
