/*
 * Receives callbacks from the single-input signing UI and turns a confirmed signature into a
 * SignResult for the activity's sign listener. Camera and video callbacks store a photo or a video
 * path in the shared SignResult before confirm. onConfirm attaches that evidence, matches identity
 * data by sign index, encodes the track into the signature's Points, scales the bitmap, updates
 * size fields, completes the signature and delivers the result. Indexes sent to the listener have
 * 200 subtracted. All shared state goes through SignatureActivity static accessors.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnConfirmListener;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.PlainData;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.BJCAAnySignAVType;
import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;
import cn.org.bjca.anysign.android.api.core.domain.BioType;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.codec.Base64Codec;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentityEntry;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.config.BJCAAnySignConfigManager;
import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;
import cn.org.bjca.anysign.core.BJCAAnySignGenUtil;
import cn.org.bjca.anysign.core.SignTrackInfo;

/**
 * @name 签名确认监听器  
 */
public class SignatureConfirmListener implements BJCAAnySignOnConfirmListener{
	/**
	 * The activity whose state every callback reads and writes through SignatureActivity
	 * accessors.
	 */
	public final SignatureActivity activity;
	
	public SignatureConfirmListener(SignatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		if(SignatureActivity.getSignListener(activity) != null){  //如果设置了监听器  则调用其方法
			// The listener sees the index minus 200: a stored index of 203 is reported as 3.
			SignatureActivity.getSignListener(activity).onCancel((SignatureActivity.getSignIndex(activity) - 200),SignatureType.SIGN_TYPE_SIGN);	
		}
		SignatureActivity.setSingleInputApi(activity,null);		
	}

	@Override
	public void onConfirm() {
		// The input API is nulled by onCancel and at the end of a confirm, so a repeated confirm
		// returns here without a second result.
		if(SignatureActivity.getSingleInputApi(activity) == null)	return;
		final Signature tmp_signatureObj = SignatureActivity.getSignature(activity);
		// A missing signature object is only logged; no result reaches the listener.
		if(SignatureActivity.isSignatureObjNull(activity)){
			Log.e("tmp_signatureObj","tmp_signatureObj为null");
			return ;
		}
		// A SignResult may already exist from onCameraConfirm or onVideoConfirm; otherwise one is
		// created here.
		if(SignatureActivity.getSignResult(activity) == null){
			SignatureActivity.setSignResult(activity,new SignResult());
		}
		// sessionInfo is the same reference as tmp_signatureObj; defaultSigObj comes from a
		// separate getSignature call and is passed as the owning object.
		Signature sessionInfo = tmp_signatureObj;
		SignatureObj defaultSigObj = SignatureActivity.getSignature(activity);
		// The photo branch needs the camera enabled, the photo AV type and bytes stored by
		// onCameraConfirm; evidence is added only when isAddEvidence is set.
		if (SignatureActivity.getSignature(activity).openCamera
				&& SignatureActivity.getSignature(activity).bjcaAnySignAVType == BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO
				&& SignatureActivity.getSignResult(activity).eviPic != null) { // 如果打开的是照相
			if (SignatureActivity.getSignature(activity).isAddEvidence && SignatureActivity.getSignResult(activity).eviPic != null) {
				String eviData = Base64Codec.encode(SignatureActivity.getSignResult(activity).eviPic);
				int eviIndex = SignatureActivity.getSignature(activity).getEviIndex(); // 证据索引
				sessionInfo.addEvidence(defaultSigObj, eviIndex, eviData, BioType.SIGNATURE_ACTION_PHOTO,
						DataType.IMAGE_PNG);
			}
		} else if (SignatureActivity.getSignature(activity).openCamera
				&& SignatureActivity.getSignature(activity).bjcaAnySignAVType == BJCAAnySignAVType.BJCAAnySign_AVType_VIDEO
				&& SignatureActivity.getSignResult(activity).eviVideo != null
				&& SignatureActivity.getSignature(activity).isAddEvidence
				&& SignatureActivity.getSignResult(activity).eviVideo != null) { // 如果启用了视频
			// The Base64 data here is built from the bytes of the video file whose path
			// onVideoConfirm stored. A file that cannot be read adds no evidence.
			try (RandomAccessFile video = new RandomAccessFile(SignatureActivity.getSignResult(activity).eviVideo, "r")) {
				// The whole video file is held in memory at once, sized by its length cast to int.
				byte[] videoBytes = new byte[(int) video.length()];
				video.readFully(videoBytes);
				String eviData = Base64Codec.encode(videoBytes);
				int eviIndex = SignatureActivity.getSignature(activity).getEviIndex(); // 证据索引
				sessionInfo.addEvidence(defaultSigObj, eviIndex, eviData, BioType.VIDEO_SIGNER_ACTIVE,
						DataType.MEDIA_MP4);
			} catch (IOException e) {
				// After logging, confirm carries on and still produces a signature result.
				AnySignLogger.w_full(e.getMessage());
			}
		}

		final BJCAAnySignConfigManager configJson = BJCAAnySignConfigManager.getInstance(activity);
		// Only indexes of 200 or more are reduced: 205 becomes 5, while 5 stays 5. The result and
		// cancel paths subtract 200 without this check.
		final int signIndex = (SignatureActivity.getSignIndex(activity) >= 200) ? (SignatureActivity.getSignIndex(activity) - 200) : SignatureActivity.getSignIndex(activity);
		String l_transId = "";
		String identityResult = "";
		String identityResultMsg = "";
		String identityType = "";
		// Last matching entry wins; identity types other than the two checked leave identityType
		// empty.
		for(IdentityEntry entry : SignatureActivity.getIdentityProvider().getIdenfityObjs()){
			int id = entry.signIndex;
			if(id == signIndex){		//找到签名相对应的信息
				BJCAIdentityType type = entry.identityType;
				if(type == BJCAIdentityType.BJCAID2F){
					identityType = "bjca-online";
				}else if(type == BJCAIdentityType.CustomizeIdentity){
					identityType = "custom";
				}
				l_transId = entry.transId;
				identityResult = entry.identityResult;
				identityResultMsg = entry.identityResultMsg;			
			}
		}

		//把轨迹字符串编码保存
		int trackCount = 0;
		int drawWidth = 0;
		int drawHeight= 0;
		Signer signer = null;
		PlainData Point = null;
		int penColor = 0;
		String tracks = null;
		// Without stored track info the track comes from what the input API currently shows;
		// otherwise the stored info supplies colour and track. Both paths use the screen width and
		// the screen height less getFitPxSize(100).
		if(SignatureActivity.getSignTrackInfo(activity) == null){
			SignTrackInfo toShowSign = SignatureActivity.getSingleInputApi(activity).getmToShow_sign();
			signer = SignatureActivity.getSignature(activity).Signer;
			Point = tmp_signatureObj.Points;
			penColor = toShowSign.penColor;
			tracks = toShowSign.pointStrackString;
			// Same line count rule as split elsewhere: trailing newlines add nothing.
			trackCount = toShowSign.pointStrackString.toString().split("\n").length;
			drawWidth = configJson.getScreenWidthPixals();
			drawHeight = configJson.getScreenHeightPixals()
					- configJson.getFitPxSize(100);
		}else{
			signer = SignatureActivity.getSignature(activity).Signer;
			Point = tmp_signatureObj.Points;
			penColor = SignatureActivity.getSignTrackInfo(activity).penColor;
			tracks = SignatureActivity.getSignTrackInfo(activity).pointStrackString;
			trackCount = SignatureActivity.getSignTrackInfo(activity).pointStrackString.toString().split("\n").length;
			drawWidth = configJson.getScreenWidthPixals();
			drawHeight = configJson.getScreenHeightPixals()
					- configJson.getFitPxSize(100);
		}
			
		// Points is replaced by the encoded track result, which also carries identity type and
		// transaction id.
		tmp_signatureObj.Points = BJCAAnySignGenUtil.setEncodedTrackInfo(activity, signer, Point, penColor, tracks, trackCount, drawWidth, drawHeight,identityType,l_transId);
				
		float ratio = SignatureActivity.getConfigManager(activity).getDpToPixalRatio();		
		try {
			Bitmap normalBmp = null;
			// Below 2.9 the stored signature is scaled by SIG_SCALE_RATIO and a separate 1x bitmap
			// is made; at 2.9 or above (e.g. 3.0) both are 1x, and normalBmp is a copy so the two
			// are distinct bitmaps.
			if(ratio < 2.9f){	
				tmp_signatureObj.signature = SignatureActivity.getSingleInputApi(activity)
						.scaleSignature(AnySignBuild.SIG_SCALE_RATIO);		
						
				normalBmp = SignatureActivity.getSingleInputApi(activity)
						.scaleSignature(1);
	
			} else {		
				tmp_signatureObj.signature = SignatureActivity.getSingleInputApi(activity)
						.scaleSignature(1);
				normalBmp = tmp_signatureObj.signature.copy(Bitmap.Config.ARGB_8888, true);
			}
			
			// Sizes come from the 1x bitmap's pixels; ImageSize converts them to dp or pt
			// depending on its Unit, leaving them unchanged for other units.
			tmp_signatureObj.SignRule.updateSize(SignatureActivity
					.getConfigManager(activity), normalBmp.getWidth(), normalBmp
					.getHeight());
			tmp_signatureObj.ImageSize.convertPixels(SignatureActivity
					.getConfigManager(activity), normalBmp.getWidth(), normalBmp
					.getHeight());
			
			// complete runs before the listener sees the result, so it sees the finished
			// signature.
			tmp_signatureObj.complete();

			if (SignatureActivity.getSignListener(activity) != null) { // 返回签名图片
				SignatureActivity.getSignResult(activity).signIndex = SignatureActivity.getSignIndex(activity) - 200;
				SignatureActivity.getSignResult(activity).signType = SignatureType.SIGN_TYPE_SIGN;
				SignatureActivity.getSignResult(activity).resultCode = 0;
				SignatureActivity.getSignResult(activity).signature = normalBmp;
				SignatureActivity.getSignResult(activity).transId = l_transId;
				SignatureActivity.getSignResult(activity).bjcaIdentityResult = identityResult;
				SignatureActivity.getSignResult(activity).bjcaIdentityResultMsg = identityResultMsg;
				SignatureActivity.getSignResult(activity).isMaxOCR = BJCAAnySignAbsSingleInputApi.isMaxOCR;
				// The activity is destroyed before onSignResult is called.
				activity.destroy();	
				SignatureActivity.getSignListener(activity).onSignResult(SignatureActivity.getSignResult(activity));
			}
			// These clears run with or without a listener; nulling the input API makes any later
			// confirm return early.
			tmp_signatureObj.pointStrackString = null;
			tmp_signatureObj.signature = null;
			SignatureActivity.setSingleInputApi(activity, null);
		} catch (Throwable e) {
			String msg = e.getMessage();
			if (msg != null) {
				AnySignLogger.w_full(msg);
			}
			
			if(e instanceof OutOfMemoryError){
				if(SignatureActivity.getSignListener(activity) != null){
					SignatureActivity.getSignResult(activity).signIndex = SignatureActivity.getSignIndex(activity) - 200;
					SignatureActivity.getSignResult(activity).signType = SignatureType.SIGN_TYPE_SIGN;
					SignatureActivity.getSignResult(activity).resultCode = 31000404;
					SignatureActivity.getSignResult(activity).transId = l_transId;
					SignatureActivity.getSignResult(activity).bjcaIdentityResult = identityResult;
					SignatureActivity.getSignResult(activity).bjcaIdentityResultMsg = identityResultMsg;
					SignatureActivity.getSignResult(activity).isMaxOCR = BJCAAnySignAbsSingleInputApi.isMaxOCR;
					activity.destroy();	
					SignatureActivity.getSignListener(activity).onSignResult(SignatureActivity.getSignResult(activity));
				}
			}
		}
		
	}

	@Override
	public void onDismiss() {
		if(SignatureActivity.getSignListener(activity) != null){  //如果设置了监听器  则调用其方法
			// Reports the index minus 200 as onCancel does, but leaves the input API in place.
			SignatureActivity.getSignListener(activity).onDismiss((SignatureActivity.getSignIndex(activity) - 200),SignatureType.SIGN_TYPE_SIGN);
		}
	}

	@Override
	public void onCameraConfirm(byte[] data) {
		// A null data array leaves any previously stored photo unchanged.
		if(SignatureActivity.getSignResult(activity) == null){
			SignatureActivity.setSignResult(activity,new SignResult());
		}
		if(data != null)
			SignatureActivity.getSignResult(activity).eviPic = data;			
	}

	@Override
	public void onVideoConfirm(String path) {
		// A null path keeps any earlier video path; a non-null one replaces it.
		if(SignatureActivity.getSignResult(activity) == null){
			SignatureActivity.setSignResult(activity,new SignResult());
		}
		if(null != path)
			SignatureActivity.getSignResult(activity).eviVideo = path;			
	}

}
