package cn.org.bjca.signet.coss.api;

import android.content.Context;

import cn.org.bjca.signet.coss.bean.CossClearCertResult;
import cn.org.bjca.signet.coss.bean.CossGetBioStatusResult;
import cn.org.bjca.signet.coss.bean.CossGetUserListResult;
import cn.org.bjca.signet.coss.bean.SignListInfo;
import cn.org.bjca.signet.coss.enums.BioType;
import cn.org.bjca.signet.coss.enums.CertType;
import cn.org.bjca.signet.coss.enums.CossSetFingerType;
import cn.org.bjca.signet.coss.enums.SetSignImgType;
import cn.org.bjca.signet.coss.impl.CossApiCore;
import cn.org.bjca.signet.coss.impl.bean.protocol.gateway.CertOptions;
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

/**
 * Entry point for the signing service. Every instance method forwards its arguments unchanged to
 * the shared CossApiCore. Methods with a return type hand back the core's result synchronously;
 * the others report only through their callback.
 */
public class SignetCossApi {
    /**
     * Static, and assigned by every constructor call, so all instances delegate to the same core.
     */
    public static CossApiCore coreInstance;
    /**
     * volatile so that a thread seeing a non-null reference also sees the fully constructed object
     * in the double-checked locking below.
     */
    public volatile static SignetCossApi instance;

    /**
     * Public, so callers can create an instance without getCossApiInstance; doing so does not set
     * the app id or service URL on the core.
     */
    public SignetCossApi()
    {
        coreInstance = CossApiCore.getInstance();
    }

    /**
     * 创建SSL连接，生成可用的SSL链接
     * @param originalURL 原SSL链接 Url
     * @param timeStamp 请求标识
     * @param certOptions SSL认证选项类
     * @param callBack 注册回调
     * @see CossCreateSSLChannelCallBack
     */
    public static void cossCreateSSLChannel(String originalURL, int timeStamp, CertOptions certOptions, CossCreateSSLChannelCallBack callBack) {
        // Static, and reaches the core through CossApiCore.getInstance() rather than coreInstance.
        // It can therefore be called before getCossApiInstance has created an instance.
        CossApiCore.getInstance().cossCreateSSLChannel(originalURL, timeStamp, certOptions, callBack);
    }

    /**
     * 获取签名服务
     * @param appId 注册的APPID
     * @param originalURL 服务地址
     * @return 签名服务对象
     */
    public static SignetCossApi getCossApiInstance(String appId, String originalURL) {
        // The unsynchronized check skips the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (SignetCossApi.class) {
                if (instance == null) {
                    instance = new SignetCossApi();
                }
            }
        }
        // Runs on every call, not only the first. A later call with other values replaces the app
        // id and service URL held by the shared core for every holder of the instance.
        coreInstance.setAppId(appId);
        coreInstance.setServURL(originalURL);
        return instance;
    }
    /**
     * 批量签名接口，回调会给出签名结果和用户输入过的pin
     * @param userID 用户唯一标识
     * @param pin 用户密码
     * @param signDataArray 需要签名的数据签名列表
     * @param callBack 注册回调，获取批量签名结果和pin
     * @see CossBatchSignCallBack
     */
    public void cossBatchSign(Context context, String userID, String pin, ArrayList<String> signDataArray, CossBatchSignCallBack callBack) {
        // The callback's result also carries the pin that was used; see CossBatchSignResult.
        coreInstance.cossBatchSign(context, userID, pin, signDataArray, callBack);
    }

    /**
     * 证书初始化接口
     * @param userID 用户标识
     * @param pin 输入密码
     * @param callBack 注册回调，获取证书请求结果
     * @see CossCertProcessCenterCallBack
     */
    public void cossCertProcessCenter(Context context, String userID, String pin, CossCertProcessCenterCallBack callBack) {
        coreInstance.cossCertProcessCenter(context, userID, pin, callBack);
    }

    /**
     * 清除证书接口，清除用户签名/加密证书/全部证书
     * @param userID 用户标识
     * @param certType 清除类型
     * @return 清除结果。这里属于同步的返回值，是一个CossClearCertResult
     */
    public CossClearCertResult cossClearCert(Context context, String userID, CertType certType) {
        // Synchronous: the outcome is the returned object and no callback is involved.
        return coreInstance.cossClearCert(context, userID, certType);
    }

    /**
     *判断本地是否存在可用的生物特征信息接口
     * @param userID 用户唯一标识
     * @param bioType 生物特征类型
     */
    public CossGetBioStatusResult cossGetBioIDStatus(Context context, String userID, BioType bioType) {
        // Forwards to cossGetBioStatus on the core, whose name differs from this method's.
        // Synchronous like cossClearCert.
        return coreInstance.cossGetBioStatus(context, userID, bioType);
    }

    /**
     * 获取证书接口
     * @param userID 用户唯一标识
     * @param certType 证书类型
     * @param callBack 注册回调
     * @see CossGetCertCallBack
     */
    public void cossGetCert(Context context, String userID, CertType certType, CossGetCertCallBack callBack) {
        coreInstance.cossGetCert(context, userID, certType, callBack);
    }

    /**
     * 待签名列表获取接口
     * @param UserID 用户唯一标识
     * @param signListInfo 请求数据类
     * @param callBack 注册回调
     * @see CossGetSignatureTaskListCallBack
     */
    public void cossGetSignList(Context context, String UserID, SignListInfo signListInfo, CossGetSignatureTaskListCallBack callBack) {
        coreInstance.cossGetSignList(context, UserID, signListInfo, callBack);
    }

    /**
     * 获取签章图片
     * @param userId 用户唯一标识
     * @param sealId 签章id
     * @param callBack 注册回调
     * @see CossGetSignPicCallBack
     */
    public void cossGetSignPic(Context context, String userId, String sealId, CossGetSignPicCallBack callBack) {
        coreInstance.cossGetSignPic(context, userId, sealId, callBack);
    }

    /**
     * 获取本地用户列表
     */
    public CossGetUserListResult cossGetUserList(Context context) {
        // Synchronous; returns the core's result directly.
        return coreInstance.cossGetUserList(context);
    }

    /**
     * 获取用户当前状态
     * @param userId 用户唯一标识
     */
    public void cossGetUserState(Context context, String userId, CossGetUserStateCallBack cal) {
        coreInstance.cossGetUserState(context, userId, cal);
    }

    /**
     * 修改PIN码接口
     * @param userID 用户唯一标识
     * @param oldPIN 旧密码
     * @param newPIN 新密码
     * @param callBack 注册回调
     * @see CossModifyPinCallBack
     */
    public void cossModifyPin(Context context, String userID, String oldPIN, String newPIN, CossModifyPinCallBack callBack) {
        coreInstance.cossModifyPin(context, userID, oldPIN, newPIN, callBack);
    }

    /**
     * 设置显示隐私模式
     * @param mode 隐私模式
     */
    public void setShowPrivacyMode(Context context, int mode) {
        // mode is passed through unchecked; this class defines no allowed values.
        coreInstance.setShowPrivacyMode(context, mode);
    }

    /**
     * 验证用户身份后对challenge签名
     * @param userID 用户唯一标识
     * @param challenge 需要签名的challenge
     * @param callBack 注册回调
     * @see CossSignCallBack
     */
    public void cossSignChallengePin(Context context, String userID, String challenge, CossSignCallBack callBack) {
        coreInstance.cossSignChallengePin(context, userID, challenge, callBack);
    }

    /**
     * 验证用户身份后对challenge签名，并返回密码
     * @param userID 用户唯一标识
     * @param challenge 需要签名的challenge
     * @param callBack 注册回调
     * @see CossSignPinCallBack
     */
    public void cossSignChallengePinBackPin(Context context, String userID, String challenge, CossSignPinCallBack callBack) {
        coreInstance.cossSignChallengePinBackPin(context, userID, challenge, callBack);
    }

    /**
     * 扫码签名，使用用户输入的PIN码
     * @param challenge 二维码数据
     * @param pin 用户密码
     * @param callBack 注册回调
     * @see CossSignCallBack
     */
    public void cossQrSignWithPin(Context context, String challenge, String pin, CossSignCallBack callBack) {
        // The QR variants take no userID; only the context, the scanned data and, where present,
        // the pin reach the core.
        coreInstance.cossQrSignWithPin(context, challenge, pin, callBack);
    }

    /**
     * 扫码申请证书，使用用户输入的PIN码
     * @param pin 用户密码
     * @param callBack 注册回调
     * @see CossReqCertCallBack
     */
    public void cossQrReqCertWithPin(Context context, String pin, CossReqCertCallBack callBack) {
        coreInstance.cossQrReqCertWithPin(context, pin, callBack);
    }

    /**
     * 扫码签名
     * @param challenge 二维码数据
     * @param callBack 注册回调
     * @see CossSignCallBack
     */
    public void cossQrSign(Context context, String challenge, CossSignCallBack callBack) {
        coreInstance.cossQrSign(context, challenge, callBack);
    }

    /**
     * 扫码申请证书
     * @param callBack 注册回调
     * @see CossReqCertCallBack
     */
    public void cossQrReqCert(Context context, CossReqCertCallBack callBack) {
        coreInstance.cossQrReqCert(context, callBack);
    }

    /**
     * 申请证书接口
     * @param userID 用户唯一标识
     * @param callBack 注册回调
     * @see CossReqCertCallBack
     */
    public void cossReqCert(Context context, String userID, CossReqCertCallBack callBack) {
        coreInstance.cossReqCert(context, userID, callBack);
    }

    /**
     * 用户输入PIN码后申请证书接口
     * @param userID 用户唯一标识
     * @param challenge 请求数据
     * @param callBack 注册回调
     * @see CossReqCertCallBack
     */
    public void cossReqCertWithPin(Context context, String userID, String challenge, CossReqCertCallBack callBack) {
        coreInstance.cossReqCertWithPin(context, userID, challenge, callBack);
    }

    /**
     * 用户输入PIN码后申请证书接口，校验用户信息
     * @param userID 用户唯一标识
     * @param challenge 请求数据
     * @param callBack 注册回调
     * @see CossReqCertCallBack
     */
    public void cossReqCertWithPinCheckUserInfo(Context context, String userID, String challenge, CossReqCertCallBack callBack) {
        coreInstance.cossReqCertWithPinCheckUserInfo(context, userID, challenge, callBack);
    }

    /**
     * 设置自动签名时间接口
     * @param userID 用户唯一标识
     * @param autoSignTime 自动签名时间
     * @param callBack 注册回调
     * @see CossSetAutoSignTimeCallBack
     */
    public void cossSetAutoSignTime(Context context, String userID, int autoSignTime, CossSetAutoSignTimeCallBack callBack) {
        // autoSignTime is passed through unchecked; any range rule is left to the core.
        coreInstance.cossSetAutoSignTime(context, userID, autoSignTime, callBack);
    }

    /**
     * 设置指纹接口
     * @param userID 用户唯一标识
     * @param setType 设置类型
     * @param callBack 注册回调
     * @see CossSetFingerCallBack
     */
    public void cossSetFinger(Context context, String userID, CossSetFingerType setType, CossSetFingerCallBack callBack) {
        coreInstance.cossSetFinger(context, userID, setType, callBack);
    }

    /**
     * 设置指纹接口
     * @param userID 用户唯一标识
     * @param setData 输入密码
     * @param callBack 注册回调
     * @see CossSetFingerCallBack
     */
    public void cossSetFingerWithPin(Context context, String userID, String setData, CossSetFingerCallBack callBack) {
        coreInstance.cossSetFingerWithPin(context, userID, setData, callBack);
    }

    /**
     * 设置签名图片接口
     * @param userID 用户唯一标识
     * @param setBMPType 图片设置类型
     * @param callBack 注册回调
     * @see CossUploadSignatureImageCallBack
     */
    public void cossSetSignatureImage(Context context, String userID, SetSignImgType setBMPType, CossUploadSignatureImageCallBack callBack) {
        coreInstance.cossSetSignatureImage(context, userID, setBMPType, callBack);
    }

    /**
     * 电子签名接口
     * @param userID 用户唯一标识
     * @param signData 需要签名的数据
     * @param callBack 注册回调
     */
    public void cossSign(Context context, String userID, String signData, CossSignCallBack callBack) {
        coreInstance.cossSign(context, userID, signData, callBack);
    }

    /**
     * 电子签名，并得到密码
     * @param userID 用户唯一标识
     * @param signData 需要签名的数据
     * @param callBack 注册回调
     */
    public void cossSignBackPin(Context context, String userID, String signData, CossSignPinCallBack callBack) {
        coreInstance.cossSignBackPin(context, userID, signData, callBack);
    }

    /**
     * 电子签名带业务流水号接口
     * @param userID 用户唯一标识
     * @param signData 需要签名的数据
     * @param serialNo 业务流水号
     * @param callBack 注册回调
     */
    public void cossSignWithComment(Context context, String userID, String signData, String serialNo, CossSignPinCallBack callBack) {
        // Reports through CossSignPinCallBack, the same callback type as cossSignBackPin, not
        // CossSignCallBack.
        coreInstance.cossSignWithComment(context, userID, signData, serialNo, callBack);
    }

    /**
     * 用户输入PIN码电子签名接口
     * @param userID 用户唯一标识
     * @param PIN 用户密码
     * @param signData 需要签名的数据
     * @param callBack 注册回调
     */
    public void cossSignWithPin(Context context, String userID, String PIN, String signData, CossSignCallBack callBack) {
        coreInstance.cossSignWithPin(context, userID, PIN, signData, callBack);
    }
}
