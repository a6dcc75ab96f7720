/*
 * Turns a confirmed double-view signature into a seal-sign result. onConfirm merges the collected
 * scaled bitmaps and points into one image, stores a processed copy plus the encoded trace, hash
 * evidence and device details on the activity's double-view signature object, and then, if a seal
 * listener is set, fills a SealSignResult with identity data matched by sign index, destroys the
 * activity and delivers the result. onCancel clears the single-input API and reports cancellation.
 * All shared state is read and written through SignatureActivity static accessors keyed by the
 * held activity.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;

import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealCertOID;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Device;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Script;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.SealSignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.AndroidUtils;
import cn.org.bjca.anysign.android.api.core.utils.PointsEncoder;
import cn.org.bjca.anysign.android.api.core.utils.codec.Base64Codec;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentityEntry;
import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;
import cn.org.bjca.anysign.core.UI.Interface.BJCAAnySignDoubleViewListener;
import cn.org.bjca.anysign.core.domain.ScaleBitmapAndPoints;
import cn.org.bjca.anysign.core.utils.BJCAAnysignUtils;

import java.util.ArrayList;

/**
 * 
 *  双视图信息监听器
 *
 */
public class DoubleViewConfirmListener implements BJCAAnySignDoubleViewListener{
	/**
	 * The activity passed to every SignatureActivity static accessor; all callbacks act on its
	 * state.
	 */
	public final SignatureActivity activity;
	
	
	public DoubleViewConfirmListener (SignatureActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		// The input API is cleared whether or not a seal listener is registered; only the
		// notification depends on the listener.
		SignatureActivity.setSingleInputApi(activity,null);
		if(SignatureActivity.getSealSignListener(activity) != null){
			SignatureActivity.getSealSignListener(activity).onCancel(SignatureActivity.getSignIndex(activity), SignatureType.SIGN_TYPE_SIGN);
		}
		
	}

	@Override
	public void onConfirm(ArrayList<ScaleBitmapAndPoints> scaleBitmapAndPointsList) {
		
		BJCAAnysignUtils utils = new BJCAAnysignUtils(activity);
		// The (int) casts drop any fractional part of the double-view object's single width and
		// height before the image is built.
		Bitmap signImage = utils.finalBitmap(scaleBitmapAndPointsList,
				(int)SignatureActivity.getDoubleViewSignatureObj(activity).single_width,
				(int)SignatureActivity.getDoubleViewSignatureObj(activity).single_height,
				SignatureActivity.getDoubleViewSignatureObj(activity).lineMax,
				SignatureActivity.getDoubleViewSignatureObj(activity).penColor);
		// getFinalPoints takes no input, so it reads state from this utils instance; it is called
		// after finalBitmap on the same instance.
		String points = utils.changeCCryptoPoints(utils.getFinalPoints());
		
		// A mutable ARGB_8888 copy is stored for processSignature, while the original signImage is
		// later handed to the result.
		SignatureActivity.getDoubleViewSignatureObj(activity).signature = signImage.copy(Bitmap.Config.ARGB_8888, true);
		SignatureActivity.getDoubleViewSignatureObj(activity).processSignature();
		String signBase64 = Base64Codec.encode(SignatureActivity.getDoubleViewSignatureObj(activity).getSignatureBytes());
		SignatureActivity.getDoubleViewSignatureObj(activity).addHashEvidence(SignatureActivity.getDoubleViewSignatureObj(activity), 1, signBase64, DataType.IMAGE_PNG, "hash/script");
		// Script is created on first use so the field writes below always have a target.
		if(SignatureActivity.getDoubleViewSignatureObj(activity).Script == null){
			SignatureActivity.getDoubleViewSignatureObj(activity).Script = new Script();
		}
		// Masking with 0xffffff keeps the RGB bits and drops alpha, written in decimal: opaque red
		// 0xFFFF0000 becomes 0xFF0000, giving "16711680".
		SignatureActivity.getDoubleViewSignatureObj(activity).Script.Color = Integer.toString(SignatureActivity.getDoubleViewSignatureObj(activity).penColor & 0xffffff);
		SignatureActivity.getDoubleViewSignatureObj(activity).Script.Data = PointsEncoder.encode(points);
		// Counts newline-separated lines: "a\nb\nc" gives 3. split drops trailing empty strings,
		// so a trailing newline adds nothing, and an empty string still gives 1.
		SignatureActivity.getDoubleViewSignatureObj(activity).Script.Count = String.valueOf(points.split("\n").length);
		// The encoded trace is decoded with Android Base64 (NO_WRAP) and re-encoded with
		// Base64Codec; no digest is computed in this method.
		String scriptHash = Base64Codec.encode(Base64.decode(SignatureActivity.getDoubleViewSignatureObj(activity).Script.Data, Base64.NO_WRAP));
		SignatureActivity.getDoubleViewSignatureObj(activity).Points.CertOID.addEvidence(0, scriptHash, DataType.IMAGE_PNG, "hash/scriptdata",SealCertOID.SCRIPTHASH);
		// A new Device replaces any earlier one on each confirm.
		SignatureActivity.getDoubleViewSignatureObj(activity).Script.Device = new Device();
		SignatureActivity.getDoubleViewSignatureObj(activity).Script.Device.Width = 99999;
		SignatureActivity.getDoubleViewSignatureObj(activity).Script.Device.Height = 99999;
		SignatureActivity.getDoubleViewSignatureObj(activity).Script.Device.DeviceID = AndroidUtils.getDeviceId(activity);
		SignatureActivity.getDoubleViewSignatureObj(activity).Script.Device.DeviceName ="ANDROID_PAD_"+Build.MODEL;
		SignatureActivity.getDoubleViewSignatureObj(activity).Script.Device.DriverVer = "Android_miniCoreV2.6.6";
		SignatureActivity.getDoubleViewSignatureObj(activity).Script.Device.PressMax = "1024";
		SignatureActivity.getDoubleViewSignatureObj(activity).Script.Device.SampleRate = "1024";
		SignatureActivity.getDoubleViewSignatureObj(activity).Script.RefHeight = 400;
		SignatureActivity.getDoubleViewSignatureObj(activity).Script.RefWidth = 200;
		// A fresh SealSignResult is stored even without a listener; it is only filled when a
		// listener exists.
		SignatureActivity.setSealSignResult(activity, new SealSignResult());
		if(SignatureActivity.getSealSignListener(activity) != null){
			String l_transId = "";
			String identityResult = "";
			String identityResultMsg = "";
			// Every entry is scanned, so when several match the sign index the last one wins; with
			// no match the three values stay empty strings.
			for(IdentityEntry entry : SignatureActivity.getSealIdentityProvider().getIdenfityObjs()){
				int id = entry.signIndex;
				if(id == SignatureActivity.getSignIndex(activity)){		//找到签名相对应的信息
					l_transId = entry.transId;
					identityResult = entry.identityResult;
					identityResultMsg = entry.identityResultMsg;			
				}
			}
			SignatureActivity.getSealSignResult(activity).signIndex = SignatureActivity.getSignIndex(activity) ;
			SignatureActivity.getSealSignResult(activity).signType = SignatureType.SIGN_TYPE_SIGN;
			SignatureActivity.getSealSignResult(activity).resultCode = 0;
			SignatureActivity.getSealSignResult(activity).signature = signImage;
			SignatureActivity.getSealSignResult(activity).transId = l_transId;
			SignatureActivity.getSealSignResult(activity).bjcaIdentityResult = identityResult;
			SignatureActivity.getSealSignResult(activity).bjcaIdentityResultMsg = identityResultMsg;
			SignatureActivity.getSealSignResult(activity).isMaxOCR = BJCAAnySignAbsSingleInputApi.isMaxOCR;
			// Only the stored processed bitmap reference is dropped; the result still holds
			// signImage.
			SignatureActivity.getDoubleViewSignatureObj(activity).signature = null;
			SignatureActivity.setSingleInputApi(activity, null);
			// The activity is destroyed before the listener gets the result, which is fetched
			// again through the static accessors.
			activity.destroy();
			SignatureActivity.getSealSignListener(activity).onSignResult(SignatureActivity.getSealSignResult(activity));
		}
		
	}

	@Override
	public void onDelete() {
	}

}
