/*
 * Changes the PIN that protects the account's SM2 signing material by re-deriving the stored
 * random value under the new PIN. start runs PinCheckTask for the existing credentials; its
 * callbacks drive the activity's loading indicator and record whether a temporary certificate is
 * in use. After verification, the stored random, the IMEI and the verified PIN hash feed
 * CryptoUtil.deriveSignRandom. That output is combined with hashes of the IMEI and the new PIN and
 * written back, together with the algorithm version and cleared fingerprint values.
 */
package cn.org.bjca.signet.coss.impl.flow;

import android.util.Base64;

import cn.org.bjca.gaia.assemb.exception.PkiException;
import cn.org.bjca.signet.coss.bean.CossModifyPinResult;
import cn.org.bjca.signet.coss.impl.CossApiCore;
import cn.org.bjca.signet.coss.impl.activity.SignetCossApiActivity;
import cn.org.bjca.signet.coss.impl.callback.PinCallback;
import cn.org.bjca.signet.coss.impl.exception.FlowException;
import cn.org.bjca.signet.coss.impl.store.SecureStore;
import cn.org.bjca.signet.coss.impl.utils.CryptoUtil;
import cn.org.bjca.signet.coss.impl.utils.DeviceInfo;
import cn.org.bjca.signet.coss.impl.utils.DigestUtil;

public class ModifyPinTask {

	/** 上下文 */
	public SignetCossApiActivity activity;
	/** 账号唯一标识 */
	public String msspId;
	/** 业务系统ID */
	public String appId;
	/** 手机唯一码 */
	public String imei;
	/** PIN码 */
	public String pin;
	/** 用户签署ID */
	public String signId;
	/** 是否使用的临时证书 */
	public boolean tempCert = false;
	/** 本地存储 */
	public SecureStore storage;

	public ModifyPinTask(SignetCossApiActivity activity, String msspId, String signId, String pin) {
		activity.showLoading();

		this.activity = activity;
		this.msspId = msspId;
		this.signId = signId;
		this.pin = pin;
		this.appId = CossApiCore.getInstance().getAppId();
		this.storage = SecureStore.getInstance(activity);
		try {
			this.imei = DeviceInfo.getImei(activity);
		} catch (PkiException e) {
			e.printStackTrace();
			// As in AutoLoginTask, an IMEI failure is reported here and leaves imei null, which
			// start checks.
			activity.returnError("0x12200000", e.getMessage());
		}
	}

	public void start() {
		// The constructor has already reported an unreadable IMEI.
		if (imei == null)
			return;
		new PinCheckTask(activity, msspId, signId, new PinCallback() {
			@Override
			public void onError(String code, String message) {
				activity.showError(code, message);
			}


			@Override
			public void onStopLoading() {
				activity.hideLoading();
			}

			@Override
			public void onStartLoading() {
				activity.showLoading();
			}

			@Override
			public void onCertTemp(final boolean isTemp) {
				// The flag is read only when onVerified or onVerifyFailed runs, so it affects the
				// returned certificate state only if it is set before those calls.
				tempCert = isTemp;
			}

			@Override
			public void onVerified(String code, String message, String vCode, String pinCodeHash) {
				// The algorithm version saved earlier decides which hash function builds the new
				// stored value.
				String algoVersion = storage.getValue(msspId, appId, "_ALGO_VERSION");
				byte[] pinCodeRandom = Base64.decode(storage.getValue(msspId, appId, "_SM2_SIGN_RANDOM"),
						Base64.NO_WRAP);
				// 生成新的SM2解锁密码随机数
				try {
					byte[] imeiBytes = imei.getBytes();
					byte[] pinBytes = pin.getBytes();
					byte[] hashBase64 = CryptoUtil.deriveSignRandom(imeiBytes, pinCodeRandom, pinCodeHash.getBytes(),
							algoVersion);
					byte[] rBase64;
					byte[] sBase64;
					// Version "1" always uses hashV1. Version "2" uses hashV2 unless the derived
					// value is exactly 20 bytes long, in which case it keeps hashV1. Any other
					// version, including a missing one, throws FlowException before any store
					// write.
					if ("1".equals(algoVersion)) {
						rBase64 = DigestUtil.hashV1(imeiBytes);
						sBase64 = DigestUtil.hashV1(pinBytes);
					} else if ("2".equals(algoVersion)) {
						if (hashBase64.length != 20) {
							rBase64 = DigestUtil.hashV2(imeiBytes);
							sBase64 = DigestUtil.hashV2(pinBytes);
						} else {
							rBase64 = DigestUtil.hashV1(imeiBytes);
							sBase64 = DigestUtil.hashV1(pinBytes);
						}
					} else {
						throw new FlowException("算法版本不合法:" + algoVersion);
					}

					// 生成mssp密码加随机数
					byte[] mbssResult = CryptoUtil.combine(hashBase64, rBase64);
					// 生成的最终结果
					byte[] result = CryptoUtil.combine(mbssResult, sBase64);
					// 存储random密码
					storage.putValue(msspId, appId, "_SM2_SIGN_RANDOM", Base64.encodeToString(result, Base64.NO_WRAP));
					// 1->2
					if ("1".equals(algoVersion))
						storage.putValue(msspId, appId, "_ALGO_VERSION", "2");
					// 清空指纹随机数
					storage.putValue(msspId, appId, "_FINGER_ENC_RESULT", "");
					// Both fingerprint values are blanked whenever the PIN changes.
					storage.putValue(msspId, appId, "_FINGER_IV", "");
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure in derivation or storage, including an invalid version, is
					// returned with the temporary-certificate flag; writes made before the failure
					// are not rolled back.
					activity.returnErrorWithCertState("0x12200000", e.getMessage(), tempCert);
					return;
				}

				CossModifyPinResult result = new CossModifyPinResult();
				// 固定值
				result.setErrCode("0x00000000");
				result.setErrMsg("成功");
				if (tempCert)
					result.setCertState("0x82400001");
				// The new PIN is returned to the caller in the result.
				result.setPin(pin);
				activity.returnResult(result);
			}

			@Override
			public void onVerifyFailed(final String code, String message) {
				if ("89005010".equals(code) || "89005010".equals(code))
					message = "原" + message;

				// A failed verification also carries the certificate state, and code 89005010 gets
				// "原" prefixed to its message.
				activity.returnErrorWithCertState(code, message, tempCert);
			}
		}).start();
	}

}
