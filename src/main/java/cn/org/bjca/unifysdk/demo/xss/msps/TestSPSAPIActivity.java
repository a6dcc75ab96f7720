/*
 * An Android demo screen for the AnySign SignatureAPI: pressing the init button builds one API
 * session from an HTML template, six signature objects (indexes 0–5), five comment objects
 * (indexes 0–4) and a cachet object, then registers a result listener. The other buttons act on
 * that session by index: they open signature or comment dialogs, add evidence or picture
 * attachments, delete data, preview bitmaps, check readiness, package the sign request to a file,
 * reset, and save or restore cached data. All of them share the api field, and onClick refuses
 * them until initApi has assigned it. initApi finalizes any previous instance before creating a
 * new one, and finish() finalizes the current one.
 */
package cn.org.bjca.unifysdk.demo.xss.msps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONObject;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.CachetObj;
import cn.org.bjca.anysign.android.api.core.CommentObj;
import cn.org.bjca.anysign.android.api.core.IndexObj;
import cn.org.bjca.anysign.android.api.core.OriginalContent;
import cn.org.bjca.anysign.android.api.core.SignRule;
import cn.org.bjca.anysign.android.api.core.SignatureAPI;
import cn.org.bjca.anysign.android.api.core.SignatureObj;
import cn.org.bjca.anysign.android.api.core.Signer;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.BJCAAnySignAVType;
import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;
import cn.org.bjca.anysign.android.api.core.domain.BioType;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.OriginalContentType;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.identity.BJCAIdentityCapture;
import cn.org.bjca.anysign.core.BJCAAnySignOCRCapture;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;
import cn.org.bjca.unifysdk.demo.R;
import cn.org.bjca.unifysdk.demo.xss.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TestSPSAPIActivity extends Activity implements View.OnClickListener
{
	/**
	 * Each button is looked up in onCreate and identified in onClick by comparing it with the
	 * clicked view, so a button added here also needs both of those steps.
	 */
	public Button initApi, sign, massSign, massSign1,massSign2,massSign3,massSign4,sign_camera,sign_video,sign_double,multi_sign,sign_custom;

	public Button addPhotoFile, deleteData;

	public Button getMassPic, isReadyToUpload, genData, getPic, resetAPI,saveCacheWithSession,readCacheWithSessionId;

	public Button photo_evidence, video_evidence, sound_evidence;

	/**
	 * Null until the first initApi call, and onClick blocks every button but init while it is
	 * null; each re-init finalizes the old instance and replaces it.
	 */
	public SignatureAPI api;

	/**
	 * Last return code from the API; throughout this class 0 means success and any other value is
	 * shown to the user in a toast.
	 */
	public int apiResult;

	/**
	 * Raw-resource bytes that initApi passes to the API as the HTML original content.
	 */
	public byte[] bTemplate = null;

	public ImageView signIv, photoIv;

	public Activity app = this;

	/**
	 * Target file for genData's packaged request, built from the external storage root when the
	 * activity object is constructed.
	 */
	public String path_root = Environment.getExternalStorageDirectory() + "/anysignV2.6.2.txt";
	/**
	 * Read from the launching intent's "encAlg" extra in onCreate and copied into
	 * AnySignBuild.Default_Cert_EncAlg on each initApi, so it is null when the extra is absent.
	 */
	public String encAlg;

	/**
	 * Filled by the save-cache button and handed back by the restore button; because it starts as
	 * an empty string, restoring before any save passes "" to setCacheDatas.
	 */
	public String cacheResult = "";//缓存数据


	/**
	 * Builds "<external storage canonical path>/<app_name>/demo/" with a trailing slash so callers
	 * can append a file name; if getCanonicalPath throws, the exception is only printed and null
	 * is returned.
	 */
	public static String getDatasFilePath(Context context)
	{
		String filePath = null;
		try {
			filePath = Environment.getExternalStorageDirectory()
					.getCanonicalPath() + "/"
					+ context.getResources().getString(R.string.app_name)
					+ "/demo/";
			File file = new File(filePath);
			if (!file.exists()) {
				// mkdirs creates every missing directory in the chain, not just the last one.
				file.mkdirs();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("TAG", "getDatasFilePath: "+filePath );
		return filePath;
	}

	/**
	 * A service's address (recognition "url", identity check "identityUrl"): the setting of assets/view_config.json.
	 */
	private String setting(String name) throws Exception
	{
		// The whole asset is read and parsed again on each call, so initApi reads view_config.json
		// twice, once for "url" and once for "identityUrl".
		InputStream in = getAssets().open("view_config.json");
		byte[] json = new byte[in.available()];
		in.read(json);
		in.close();
		// getString throws a JSONException when the key is missing; inside initApi that lands in
		// the catch block and shows the failure toast.
		return new JSONObject(new String(json, "UTF-8")).getString(name);
	}

	//初始化api
	private void initApi()
	{
		// Any exception anywhere in the setup reaches the single catch block below. A nonzero add
		// result instead returns early with only the code in a toast, which leaves api assigned
		// but without the later objects, the cachet or the result listener.
		try
		{
			// These static build settings are assigned before the SignatureAPI instance is
			// constructed below.
			AnySignBuild.Default_Cert_EncAlg = encAlg;
			AnySignBuild.privacyTold = true;
			if (api != null)
			{
				// Releases the previous instance so that a repeated init press starts from a fresh
				// session instead of adding duplicate indexes to the old one.
				api.finalizeAPI();
			}
			api = new SignatureAPI(this);
			// The setChannel result is only logged, and setup continues even when it is nonzero.
			apiResult = api.setChannel("999999");//api初始化调用
			Log.e("XSS", "apiResult -- setChannel：" + apiResult);
			if (apiResult == 0)
			{
				Log.e("XSS", "apiResult -- setChannel：成功");
			}
			else
			{
				Log.e("XSS", "apiResult -- setChannel：失败");
			}

			InputStream is = this.getResources().openRawResource(R.raw.test);
			bTemplate = new byte[is.available()];
			is.read(bTemplate);
			is.close();

			// The template bytes become the document that all signature, comment and cachet
			// objects added below are attached to.
			apiResult = api.setOrigialContent(new OriginalContent(OriginalContentType.CONTENT_TYPE_HTML, bTemplate, "111"));
			Log.e("XSS", "apiResult -- setOrigialContent：" + apiResult);

			BJCAAnySignOCRCapture ocrCapture = new BJCAAnySignOCRCapture();
			// The OCR service address comes from the "url" key of the asset config read by
			// setting().
			ocrCapture.IPAddress = setting("url");
			api.startOCR(ocrCapture);

			//得到BJCAIdentityCapture对象
			BJCAIdentityCapture identityCapture = new BJCAIdentityCapture();
			//CTID设置
			identityCapture.CTID_AuthServiceURL = setting("identityUrl");
			//设置CTID对象
			api.setIdentityCapture(identityCapture);
			// The same XYZ rule values are rebuilt for signature indexes 0, 1, 2 and 5, so those
			// signatures share one placement.
			SignRule rule;
			rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_XYZ);
			SignRule.XYZRule ruleX = new SignRule.XYZRule(84, 523, 200, 411, 0, "dp");
			rule.setXYZRule(ruleX);
				Signer signer = new Signer("签名人名字", "123456789987654321", Signer.SignerCardType.TYPE_OTHER_CARD);
				// Index 0 is the value the sign button later passes to showSignatureDialog.
				SignatureObj signatureObj = new SignatureObj(0, rule, signer);
				signatureObj.single_height = 200;
				signatureObj.single_width = 200;
				signatureObj.isdistinguish = false;
				signatureObj.ocrErrorTime = 3;
				signatureObj.nessesary = false;
				signatureObj.penColor = Color.RED;
				signatureObj.isNoBrushes = false;
				signatureObj.penSize = 10;
				signatureObj.title = "请李白签字";
				signatureObj.titleSpanFromOffset = 1;
				signatureObj.titleSpanToOffset = 2;
				signatureObj.distinguishErrorText = "识别错误";
				signatureObj.signatureBoardType = BJCASignatureBoardType.BJCAAnySignWordNumberTransformType;
				signatureObj.bjcaIdentityType = BJCAIdentityType.BJCAID2F;
				signatureObj.customizeIdentityTransId = "aaaaaaaaaa";
				// The API returns 0 on success; on any other code the method stops here, so none
				// of the later objects are registered.
				apiResult = api.addSignatureObj(signatureObj);

				Log.e("XSS", "apiResult -- addSignatureObj：" + apiResult);
				if (apiResult != 0)
				{
					Toast.makeText(TestSPSAPIActivity.this, apiResult + "", Toast.LENGTH_SHORT).show();
					return;
				}

				rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_XYZ);
				ruleX = new SignRule.XYZRule(84, 523, 200, 411, 0, "dp");
				rule.setXYZRule(ruleX);
				Signer signer2 = new Signer("张三", "222", Signer.SignerCardType.TYPE_IDENTITY_CARD);
				// Index 1 turns on the camera with photo evidence and is opened by the sign_camera
				// button.
				SignatureObj signatureObj2 = new SignatureObj(1, rule, signer2);
				signatureObj2.single_height = 1500;
				signatureObj2.single_width = 1500;
				signatureObj2.isdistinguish = false;
				signatureObj2.ocrErrorTime = 3;
				signatureObj2.agentName = "张三";
				signatureObj2.nessesary = false;
				signatureObj2.penColor = Color.RED;
				signatureObj2.title = "请张三签字";
				signatureObj2.titleSpanFromOffset = 1;
				signatureObj2.titleSpanToOffset = 2;
				signatureObj2.openCamera = true;
				signatureObj2.openFaceDetection = false;
				signatureObj2.checkfaceMarkedwords = "人脸检测失败了";
				signatureObj2.bjcaAnySignAVType = BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO;
				signatureObj2.isAddEvidence = true;
				signatureObj2.distinguishErrorText = "识别错误";
				signatureObj2.cameraPreview_X = 400;
				signatureObj2.cameraPreview_Y = 400;
				signatureObj2.cameraPreviewWidth = 200;
				signatureObj2.bjcaIdentityType = BJCAIdentityType.NoIdentity;

				apiResult = api.addSignatureObj(signatureObj2);
				Log.e("XSS", "apiResult -- addSignatureObj：" + apiResult);
				if (apiResult != 0)
				{
					Toast.makeText(TestSPSAPIActivity.this, apiResult + "", Toast.LENGTH_SHORT).show();
					return;
				}

				rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_XYZ);
				ruleX = new SignRule.XYZRule(84, 523, 200, 411, 0, "dp");
				rule.setXYZRule(ruleX);
				Signer signer3 = new Signer("李白", "222", Signer.SignerCardType.TYPE_IDENTITY_CARD);
				// Index 2 uses video evidence and is opened by the sign_video button.
				SignatureObj signatureObj3 = new SignatureObj(2, rule, signer3);
				signatureObj3.single_height = 100;
				signatureObj3.single_width = 100;
				signatureObj3.isdistinguish = false;
				signatureObj3.ocrErrorTime = 3;
				signatureObj3.nessesary = false;
				signatureObj3.penColor = Color.RED;
				signatureObj3.title = "请王五签字";
				signatureObj3.titleSpanFromOffset = 1;
				signatureObj3.titleSpanToOffset = 3;
				signatureObj3.openCamera = true;
			    signatureObj3.VideoTime = 1;
				signatureObj3.VideoMsg = "录制结束是否重新开始";
				signatureObj3.bjcaAnySignAVType = BJCAAnySignAVType.BJCAAnySign_AVType_VIDEO;
				signatureObj3.isAddEvidence = true;
				signatureObj3.distinguishErrorText = "识别错误";
				signatureObj3.cameraPreviewWidth = 500;
				signatureObj3.cameraPreview_X = 500;
				signatureObj3.cameraPreview_Y = 200;
				signatureObj3.bjcaIdentityType = BJCAIdentityType.NoIdentity;
				apiResult = api.addSignatureObj(signatureObj3);
				Log.e("XSS", "apiResult -- addSignatureObj：" + apiResult);
				if (apiResult != 0)
				{
					Toast.makeText(TestSPSAPIActivity.this, apiResult + "", Toast.LENGTH_SHORT).show();
					return;
				}

				// From here placement is by keyword rule rather than coordinates; this is index 3,
				// opened by the multi_sign button.
				rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
				SignRule.KWRule rule1 = new SignRule.KWRule("关键字", 10, 10, 0, 1);
				rule.setKWRule(rule1);
				Signer signer4 = new Signer("迪丽热巴·迪力木拉提", "123456789012345678", Signer.SignerCardType.TYPE_IDENTITY_CARD);
				SignatureObj signatureObj1 = new SignatureObj(3, rule, signer4);
				signatureObj1.single_width = 50;
				signatureObj1.single_height = 300;
				signatureObj1.agentName = "迪丽热巴·迪力木拉提";
				signatureObj1.nessesary = false;
				signatureObj1.isdistinguish = true;
				signatureObj1.ocrErrorTime = 3;
				signatureObj1.penColor = Color.BLACK;
				signatureObj1.penSize = 10;
				signatureObj1.title = "请迪丽热巴·迪力木拉提签名";
				signatureObj1.titleSpanFromOffset = 1;
				signatureObj1.titleSpanToOffset = 10;
				signatureObj1.signatureBoardType = BJCASignatureBoardType.BJCAAnySignMultiwordType;
				signatureObj1.hintTextSize = 150;
				signatureObj1.hintTextColor = Color.parseColor("#5b7b7e80");

				apiResult = api.addSignatureObj(signatureObj1);
				if (apiResult != 0)
				{
					Toast.makeText(TestSPSAPIActivity.this, apiResult + "", Toast.LENGTH_SHORT).show();
					return;
				}

				rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
				rule1 = new SignRule.KWRule("邮政编码", 10, 10, 0, 1);
				rule.setKWRule(rule1);
				Signer signer5 = new Signer("赵六", "222", Signer.SignerCardType.TYPE_IDENTITY_CARD);
				// Index 4 is opened by the sign_custom button.
				SignatureObj signatureObj4 = new SignatureObj(4, rule, signer5);
				signatureObj4.single_height = 0;
				signatureObj4.single_width = 0;
				signatureObj4.nessesary = false;
				signatureObj4.isdistinguish = true;
				signatureObj4.ocrErrorTime = 0;
				signatureObj4.penColor = Color.RED;
				signatureObj4.penSize = 15;
				signatureObj4.isNoBrushes = true;
				// Throwable is caught so that a failure to build the custom view only leaves
				// customSignature unset, and the object is still registered below.
				try {
					signatureObj4.customSignature =new XSSCustomView(this, signatureObj4.getWriteObj(signatureObj4));
				} catch (Throwable e) {
					e.printStackTrace();
				}
				apiResult = api.addSignatureObj(signatureObj4);
				if (apiResult != 0)
				{
					Toast.makeText(TestSPSAPIActivity.this, apiResult + "", Toast.LENGTH_SHORT).show();
					return;
				}

				rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_XYZ);
				ruleX = new SignRule.XYZRule(84, 523, 200, 411, 0, "dp");
				rule.setXYZRule(ruleX);
				Signer signer6 = new Signer("孙七", "111", Signer.SignerCardType.TYPE_IDENTITY_CARD);
				// Index 5 uses the double-view board and is opened by the sign_double button.
				SignatureObj signatureObj6 = new SignatureObj(5, rule, signer6);
				signatureObj6.single_height = 200;
				signatureObj6.single_width = 200;
				signatureObj6.nessesary = false;
				signatureObj6.penColor = Color.BLACK;
				signatureObj6.penSize = 15;
				signatureObj6.doubleViewScale = 0.5;
				signatureObj6.signatureBoardType =BJCASignatureBoardType.BJCAAnySignDoubleViewType;
				signatureObj6.lineMax = 4;
				apiResult = api.addSignatureObj(signatureObj6);
				Log.e("XSS", "apiResult -- addSignatureObj：" + apiResult);
				if (apiResult != 0)
				{
					Toast.makeText(TestSPSAPIActivity.this, apiResult + "", Toast.LENGTH_SHORT).show();
					return;
				}


			//意愿确认
				//通过userName userId创建签章人
				Signer commentSigner1 = new Signer("李白", "123456");
				//创建意愿确认对象
				//1.
				SignRule rule_x = SignRule.getInstance(SignRule.SignRuleType.TYPE_XYZ);
				// Comment index 0 is coordinate-placed and is opened by the massSign button; the
				// comment indexes run independently of the signature indexes.
				SignRule.XYZRule ruleXYZ = new SignRule.XYZRule(84, 723, 200, 611, 0, "dp");
				rule_x.setXYZRule(ruleXYZ);
				CommentObj commentObj = new CommentObj(0, rule_x, commentSigner1);
				//意愿确认样式
				commentObj.mass_dlg_type = CommentInputType.Scrollable;
				//意愿内容
				commentObj.commitment = "本人已阅读保险条款、产品说明书和投保提示书,了解本产品特点和保单利益的不确定性";
				//设置键盘行数
				commentObj.lineMax = 7;
				//直接设置键盘弹出框宽高
				commentObj.single_height = 0;
				commentObj.single_width = 0;
				//水印
				commentObj.isShowBgText=true;
				//是否开启OCR
				commentObj.isdistinguish = false;
				//画笔颜色
				commentObj.penColor = Color.RED;
				//画笔大小
				commentObj.penSize = 2;
				//OCR识别错误次数
				commentObj.ocrErrorTime = 3;
				apiResult = api.addCommentObj(commentObj);
				Log.e("XSS", "apiResult -- addCommentObj："+apiResult);
				//判断意愿确认是否调用成功
				if (apiResult != 0) {
					Toast.makeText(app, apiResult + "", Toast.LENGTH_SHORT).show();
					return;
				}
				// This keyword rule and the signer created next are shared by comment indexes 1
				// through 4, which are opened by massSign1 through massSign4.
				SignRule rule_kw = SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
				rule_kw.setKWRule(new SignRule.KWRule("客户确认", 0, 0, 1, 1));
				Signer commentSigner3 = new Signer("周八", "222", Signer.SignerCardType.TYPE_IDENTITY_CARD);
				//2.
				CommentObj commentObj1 = new CommentObj(1, rule_kw, commentSigner3);
				commentObj1.mass_dlg_type = CommentInputType.Normal;
				commentObj1.commitment = "本人已阅读保险条款、产品说明书和投保提示书，了解本产品的特点和保单利益的不确定。";
				commentObj1.lineMax = 10;
				commentObj1.single_width = 300;
				commentObj1.single_height = 300;
				//设置输入区域字体大小及颜色
				commentObj1.editBarTextSize = 20;
				commentObj1.editBarTextColor = Color.RED;
				//设置当前笔画字体大小及颜色
				commentObj1.currentEditBarTextSize = 1.5f;
				commentObj1.currentEditBarTextColor = Color.YELLOW;
				commentObj1.distinguishErrorText = "错误";
				commentObj1.isShowBgText=true;
				commentObj1.isdistinguish = false;
				commentObj1.penColor = Color.RED;
				commentObj1.penSize = 6;
				commentObj1.isNoBrushes = true;
				commentObj1.isOriginalMode = false;
				commentObj1.ocrErrorTime = 3;
				apiResult = api.addCommentObj(commentObj1);
				Log.e("XSS", "apiResult -- addCommentObj："+apiResult);
				if (apiResult != 0) {
					Toast.makeText(TestSPSAPIActivity.this, apiResult + "", Toast.LENGTH_SHORT).show();
					return;
				}

				//3.
				CommentObj commentObj2 = new CommentObj(2, rule_kw, commentSigner3);
				commentObj2.mass_dlg_type = CommentInputType.WhiteBoard;
				//设置输入区域高宽
				commentObj2.lineMax = 6;
				commentObj2.single_height = 100;
				commentObj2.single_width = 100;
				commentObj2.penColor = Color.RED;
				commentObj2.penSize = 14;
				commentObj2.isdistinguish = true;
				commentObj2.ocrErrorTime = 3;
				commentObj2.isNoBrushes = true;
				apiResult = api.addCommentObj(commentObj2);
				Log.e("XSS", "apiResult -- addCommentObj："+apiResult);
				if (apiResult != 0) {
					Toast.makeText(TestSPSAPIActivity.this, apiResult + "", Toast.LENGTH_SHORT).show();
					return;
				}
				//4.
				CommentObj commentObj3 = new CommentObj(3, rule_kw, commentSigner3);
				commentObj3.mass_dlg_type = CommentInputType.DoubleView;
				commentObj3.commitment = "本人已阅读保险条款、产品说明书和投保提示书，了解本产品的特点和保单利益的不确定。"
						+"本人已阅读保险条款、产品说明书和投保提示书，了解本产品的特点和保单利益的不确定。";
				commentObj3.lineMax = 3;
				commentObj3.single_height = 200;
				commentObj3.single_width = 200;
				commentObj3.penColor = Color.RED;
				commentObj3.penSize = 14;
				commentObj3.doubleViewScale = .5;
				apiResult = api.addCommentObj(commentObj3);
				Log.e("XSS", "apiResult -- addCommentObj："+apiResult);
				if (apiResult != 0) {
					Toast.makeText(app, apiResult + "", Toast.LENGTH_SHORT).show();
					return;
				}
                             //5.
				CommentObj commentObj4 = new CommentObj(4, rule_kw, commentSigner3);
				commentObj4.mass_dlg_type = CommentInputType.Optional;
				// The Optional comment style receives three IndexObj entries through indexObjs.
				IndexObj[] enableIndexs = new IndexObj[3];
				IndexObj indexObj1 = new IndexObj(0, 0);
				IndexObj indexObj2 = new IndexObj(7, 9);
				IndexObj indexObj3 = new IndexObj(10, 11);
				enableIndexs[0] = indexObj1;
				enableIndexs[1] = indexObj2;
				enableIndexs[2] = indexObj3;
				commentObj4.indexObjs = enableIndexs;
				commentObj4.commitment = "本人已阅读保险条款、产品说明书和投保提示书，了解本产品的特点和保单利益的不确定。"
						+"本人已阅读保险条款、产品说明书和投保提示书，了解本产品的特点和保单利益的不确定。";
				commentObj4.lineMax = 3;
				commentObj4.single_height = 200;
				commentObj4.single_width = 200;
				commentObj4.penColor = Color.RED;
				commentObj4.penSize = 14;
				commentObj4.doubleViewScale = .5;
				apiResult = api.addCommentObj(commentObj4);
				Log.e("XSS", "apiResult -- addCommentObj："+apiResult);
				if (apiResult != 0) {
					Toast.makeText(app, apiResult + "", Toast.LENGTH_SHORT).show();
					return;
				}
			Signer signer1=new Signer("11","222");
			CachetObj cachetObj=new CachetObj("", signer1);
			cachetObj.IsTSS = false;
			// Unlike the signature and comment adds, the cachet result is only logged, and a
			// nonzero code does not stop setup.
			apiResult = api.addChachetObj(cachetObj);
			Log.e("XSS", "apiResult -- addChachetObj："+apiResult);

			// The listener is registered only after every checked add succeeded, so an early
			// return above leaves the session without result callbacks.
			api.setOnSignatureResultListener(new OnSignatureResultListener()
			{
				@Override
				public void onDismiss(int index, SignatureType signType) {
						Log.e("XSS", "onDismiss index : "+index+"  signType : "+signType);
				}
				@Override
				public void onSignResult(final SignResult signResult)
				{

					// A failed identity check only shows a toast, and processing of the same
					// result continues below.
					if(signResult.bjcaIdentityResult.equals("FAIL"))
					{
						Toast.makeText(TestSPSAPIActivity.this,signResult.bjcaIdentityResult+","+signResult.bjcaIdentityResultMsg, Toast.LENGTH_SHORT).show();
					}

					// The method returns early for this result code, so neither the signature
					// bitmap nor the evidence picture is shown.
					if (signResult.resultCode == 31000909)
					{
						Toast.makeText(TestSPSAPIActivity.this, "用户拒绝了隐私政策：第" + signResult.signIndex + "个签名", Toast.LENGTH_SHORT).show();
						return;
					}
					if (signResult.signature != null)
					{
						signIv.setImageBitmap(signResult.signature);
					}
					byte[] videoData = signResult.eviPic;
					// A null or empty evidence array is skipped before decoding; the decode and
					// the ImageView update are posted to the UI thread.
					if (videoData != null && videoData.length != 0)
					{
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								byte[] pic = signResult.eviPic;
								Bitmap bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
								photoIv.setImageBitmap(bitmap);

							}
						});

					}

					Log.e("XSS", "onSignResult " + "signIndex : " + signResult.signIndex + "  resultCode : " + signResult.resultCode + "  signType : " + signResult.signType + "  eviPic : " + signResult.eviPic+"  isMaxOCR："+signResult.isMaxOCR);
					Log.e("XSS", "onSignResult "+"transId : "+signResult.transId);
				}

				@Override
				public void onCancel(int index, SignatureType signType) {
					Log.e("XSS", "onCancel index : "+index+"  signType : "+signType);
				}
			});

			// Reached only when every checked add succeeded and no exception was thrown.
			Toast.makeText(app, "初始化API成功", Toast.LENGTH_LONG).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(app, "初始化API失败", Toast.LENGTH_LONG).show();
		}
	}

	private void showImgPreviewDlg(Bitmap bmp)
	{
		// The white background keeps a transparent signature bitmap visible in the dialog.
		ImageView iv = new ImageView(app);

		iv.setBackgroundColor(Color.WHITE);
		iv.setImageBitmap(bmp);
		new AlertDialog.Builder(app).setView(iv).show();
	}

	@Override
	public void finish()
	{
		// Releases the API session when the screen closes; api is null here if init was never
		// pressed.
		if (api != null)
		{
			api.finalizeAPI();
		}
		super.finish();
	}

	public void onClick(View v)
	{
		// The init button is tested first so it works before any session exists, and every later
		// branch can rely on api being non-null.
		if (v.equals(initApi))
		{
			initApi();
		}
		else if (api == null)
		{
			Toast.makeText(app, "请先初始化API", Toast.LENGTH_SHORT).show();
		}

		else if (v.equals(sign))
		{
			// The signature buttons map to fixed indexes: sign→0, sign_camera→1, sign_video→2,
			// multi_sign→3, sign_custom→4, sign_double→5, matching the objects added in initApi.
			apiResult = api.showSignatureDialog(0);
			if (apiResult != 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(sign_camera))
		{
			apiResult = api.showSignatureDialog(1);
			if (apiResult != 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(sign_video))
		{
			apiResult = api.showSignatureDialog(2);
			if (apiResult != 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(multi_sign))
		{
			apiResult = api.showSignatureDialog(3);
			if (apiResult != 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		} else if (v.equals(sign_custom))
		{
			apiResult = api.showSignatureDialog(4);
			if (apiResult != 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}else if (v.equals(sign_double))
		{
			apiResult = api.showSignatureDialog(5);
			if (apiResult != 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}else if (v.equals(massSign))
		{
			// The comment buttons map the same way: massSign→0 through massSign4→4.
			apiResult = api.showCommentDialog(0);
			if (apiResult != 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(massSign1))
		{
			apiResult = api.showCommentDialog(1);
			if (apiResult != 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(massSign2))
		{
			apiResult = api.showCommentDialog(2);
			if (apiResult != 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(massSign3))
		{
			apiResult = api.showCommentDialog(3);
			if (apiResult != 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(massSign4))
		{
			apiResult = api.showCommentDialog(4);
			if (apiResult != 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(photo_evidence))
		{
			// The launcher icon is encoded as a lossless PNG, written to mydatas.txt, then added
			// as evidence for index 0; a write failure is only printed and the evidence is still
			// added.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] images = baos.toByteArray();
			try {
				writeBytesToFile(images);
			} catch (IOException e) {
				e.printStackTrace();
			}
			apiResult = api.addEvidence(0, 1, images, BioType.PHOTO_SIGNER_IDENTITY_CARD_FRONT, DataType.IMAGE_PNG);
			if (apiResult == 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(sound_evidence))
		{
			// The Base64 form is only logged; the raw three bytes are what is passed to
			// addEvidence.
			String str = Base64.encodeToString("123".getBytes(), Base64.DEFAULT);
			Log.e("string",str);
			apiResult = api.addEvidence(0, 1, "123".getBytes(), BioType.PHOTO_SIGNER_IDENTITY_CARD_FRONT, DataType.IMAGE_JPEG);
			if (apiResult == 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(video_evidence))
		{
			// Adds the literal bytes as MP4 evidence to index 0.
			apiResult = api.addEvidence(0, 2, "123".getBytes(), BioType.VIDEO_SIGNER_ACTIVE, DataType.MEDIA_MP4);
			if (apiResult == 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(addPhotoFile))
		{
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] images = baos.toByteArray();

			// Attaches the PNG bytes to index 0 as a picture attachment rather than as evidence.
			apiResult = api.addPicAttach(0, images, DataType.IMAGE_PNG);
			if (apiResult == 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(deleteData))
		{
			// Deletes the data of index 0 and shows the returned code when it is nonzero.
			int results = api.deleteData(0);
			if (results == 0)
			{
				Toast.makeText(TestSPSAPIActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(TestSPSAPIActivity.this, "删除失败" + results, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(getPic))
		{
			// Both previews use index 0, the signature opened by the sign button and the comment
			// opened by the massSign button.
			showImgPreviewDlg(api.getSignatureBitmap(0));
		}
		else if (v.equals(getMassPic))
		{
			showImgPreviewDlg(api.getCommentBitmap(0));
		}
		else if (v.equals(isReadyToUpload))
		{
			if (api.isReadyToGen() == 0)
			{
				Toast.makeText(app, "数据准备就绪", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// isReadyToGen is called a second time here to get the code for the toast.
				Toast.makeText(TestSPSAPIActivity.this, "数据未准备，错误码：" + api.isReadyToGen(), Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.equals(genData))
		{
			if (api.isReadyToGen() == 0)
			{
				// The result is cast to String; only a non-null, non-empty value is written to
				// path_root, and its bytes use the platform default charset.
				Object dataResult = api.genSignRequest();
				if (dataResult != null && !"".equals((String)dataResult))
				{
					FileUtils.writeByteArrayToPath(path_root, ((String) dataResult).getBytes());
					Log.e("XSS", "anysign.txt is write"+path_root);
					Toast.makeText(TestSPSAPIActivity.this, "打包成功", Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(TestSPSAPIActivity.this, "打包失败", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(TestSPSAPIActivity.this, "错误码：" + api.isReadyToGen(), Toast.LENGTH_SHORT).show();
			}
		}else if (v.equals(resetAPI))
		{
			// Resets the existing instance in place, so the api field stays non-null and the other
			// buttons remain enabled.
			api.resetAPI();
		}else if(v.equals(saveCacheWithSession)){
			// Save and restore use the same session literal; the returned string is kept only in
			// this field, so it is lost when the activity is recreated.
			cacheResult = api.getCacheDatas("85276D93272E9FD0EC21E103C3A4EF031");
			if (cacheResult !=null){
				Toast.makeText(this, "缓存成功！" , Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "缓存失败！" , Toast.LENGTH_SHORT).show();
			}
		}else if(v.equals(readCacheWithSessionId)){
			// Feeds back whatever the last save produced, or the initial empty string.
			int result = api.setCacheDatas(cacheResult, "85276D93272E9FD0EC21E103C3A4EF031");
			if (result== 0)
			{
				Log.e("tagtag","恢复缓存数据成功");
				Toast.makeText(app, "恢复缓存数据成功", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(app, "恢复缓存数据失败", Toast.LENGTH_LONG).show();
			}
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Every button must exist in the main_sps layout; a missing id leaves its field null and
		// makes the setOnClickListener call below throw.
		setContentView(R.layout.main_sps);
		initApi = (Button) this.findViewById(R.id.init_api);
		sign = (Button) this.findViewById(R.id.singlesign);
		sign_camera = (Button) this.findViewById(R.id.singlesign_camera);
		sign_video = (Button) this.findViewById(R.id.singlesign_video);
		multi_sign = (Button) this.findViewById(R.id.singlesign1);
		sign_custom = (Button) this.findViewById(R.id.singlesign2);

		sign_double = (Button) this.findViewById(R.id.sign_double);

		massSign = (Button) this.findViewById(R.id.masssign);
		massSign1 = (Button) this.findViewById(R.id.masssign1);
		massSign2 = (Button) this.findViewById(R.id.masssign2);
		massSign3 = (Button) this.findViewById(R.id.masssign3);
		massSign4 = (Button) this.findViewById(R.id.masssign4);
		photo_evidence = (Button) this.findViewById(R.id.photo_evidence);
		sound_evidence = (Button) this.findViewById(R.id.sound_evidence);
		video_evidence = (Button) this.findViewById(R.id.video_evidence);
		addPhotoFile = (Button) this.findViewById(R.id.addPhotoFile);
		deleteData = (Button) this.findViewById(R.id.deleteData);
		getPic = (Button) this.findViewById(R.id.getPic);
		getMassPic = (Button) this.findViewById(R.id.getMassPic);
		isReadyToUpload = (Button) this.findViewById(R.id.isReadyToUpload);
		genData = (Button) this.findViewById(R.id.gen_data);
		resetAPI = (Button) this.findViewById(R.id.reset_api);
		// No cast is used here because findViewById's generic return type is inferred from the
		// field type.
		saveCacheWithSession = this.findViewById(R.id.setSessionID);
		readCacheWithSessionId = this.findViewById(R.id.restoreSession);
		signIv = (ImageView) this.findViewById(R.id.sign_iv);
		photoIv = (ImageView) this.findViewById(R.id.photo_iv);

		initApi.setOnClickListener(this);
		sign.setOnClickListener(this);
		sign_camera.setOnClickListener(this);
		sign_video.setOnClickListener(this);
		multi_sign.setOnClickListener(this);
		sign_custom.setOnClickListener(this);

		sign_double.setOnClickListener(this);
		massSign.setOnClickListener(this);
		massSign1.setOnClickListener(this);
		massSign2.setOnClickListener(this);
		massSign3.setOnClickListener(this);
		massSign4.setOnClickListener(this);
		photo_evidence.setOnClickListener(this);
		sound_evidence.setOnClickListener(this);
		video_evidence.setOnClickListener(this);
		addPhotoFile.setOnClickListener(this);
		deleteData.setOnClickListener(this);
		getPic.setOnClickListener(this);
		getMassPic.setOnClickListener(this);
		isReadyToUpload.setOnClickListener(this);
		genData.setOnClickListener(this);
		resetAPI.setOnClickListener(this);
		saveCacheWithSession.setOnClickListener(this);
		readCacheWithSessionId.setOnClickListener(this);

		// encAlg is read only here, and initApi uses it only when the init button is pressed.
		encAlg = getIntent().getStringExtra("encAlg");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Log.e("AAA", "onResume");
	}

	public void writeBytesToFile(byte[] datas) throws IOException {
		// Writes mydatas.txt in the demo directory, replacing any earlier content, by copying the
		// array through a 1024-byte buffer; a 2500-byte array is copied in three reads of 1024,
		// 1024 and 452 bytes.
		File file = new File(getDatasFilePath(this)
				+ "mydatas.txt");
		OutputStream output = new FileOutputStream(file);
		InputStream input = new ByteArrayInputStream(datas);
		byte[] buffer = new byte[1024];
		int len;
		while ((len = input.read(buffer)) != -1) {
			output.write(buffer, 0, len);
		}
		input.close();
		output.close();
	}
}
