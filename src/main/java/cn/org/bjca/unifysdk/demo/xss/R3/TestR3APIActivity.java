/*
 * Android activity that exercises the single-signature, mass-text, photo and audio features of
 * SignatureAPI. initAPI registers one template, four signature objects (ids 20, 21, 30, 31) placed
 * by different rule types, a photo object 50 and an audio object 51. It then commits and attaches
 * a result listener and a recording listener. Each button opens the input or capture for one of
 * those ids. A recording result reaches a toast through a Handler message, and a photo is
 * re-encoded and saved to external storage. The init_api button only swaps in a bare instance, so
 * initAPI must run again before the other buttons.
 */
package cn.org.bjca.unifysdk.demo.xss.R3;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.org.bjca.anysign.android.R3.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.R3.api.MassInputType;
import cn.org.bjca.anysign.android.R3.api.MediaObj;
import cn.org.bjca.anysign.android.R3.api.SignRule;
import cn.org.bjca.anysign.android.R3.api.SignatureAPI;
import cn.org.bjca.anysign.android.R3.api.SignatureObj;
import cn.org.bjca.anysign.android.R3.api.Signer;
import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.plugin.PhotoObj;
import cn.org.bjca.anysign.android.api.plugin.bean.MediaType;
import cn.org.bjca.anysign.android.api.plugin.bean.TipsConfig;
import cn.org.bjca.unifysdk.demo.R;
import cn.org.bjca.unifysdk.demo.xss.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class TestR3APIActivity extends Activity implements View.OnClickListener{
	/**
	 * initAPI performs the full setup, while init_api only replaces the instance with an
	 * unconfigured one.
	 */
	public Button initAPI,sign,sign1,mass,mass1,takePhoto,takeRecording,gen_data,init_api;
	public Activity app = this;
	public long now;
	public byte[] bTemplate = null;
	/**
	 * Kept as fields because initAPI builds them, and api later refers to them by their ids 50 and
	 * 51.
	 */
	public PhotoObj photoObj;
	public MediaObj media_audio;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_r3);
		initAPI = (Button) this.findViewById(R.id.initAPI);
		sign = (Button) this.findViewById(R.id.single);
		sign1 = (Button) this.findViewById(R.id.single1);
		mass = (Button) this.findViewById(R.id.mass);
		mass1 = (Button) this.findViewById(R.id.mass1);
		takePhoto = (Button) this.findViewById(R.id.takePhoto);
		takeRecording = (Button) this.findViewById(R.id.takeRecording);
		gen_data = (Button) findViewById(R.id.gen_data);
		init_api = (Button) findViewById(R.id.init_api);
		init_api.setOnClickListener(this);
		initAPI.setOnClickListener(this);
		sign.setOnClickListener(this);
		sign1.setOnClickListener(this);
		mass.setOnClickListener(this);
		mass1.setOnClickListener(this);
		takePhoto.setOnClickListener(this);
		takeRecording.setOnClickListener(this);
		gen_data.setOnClickListener(this);
	}
	public SignatureAPI api;
	/**
	 * Reassigned through getInstance before each signature object is built; after initAPI it holds
	 * the last keyword rule.
	 */
	public SignRule rule;
	/**
	 * Any exception is only printed, so a failed setup shows no message to the user and may leave
	 * api partly configured.
	 */
	private void initAPI()
	{
		try {
			if(api != null) api.finalizeAPI();
			api = new SignatureAPI(this,null,"999999");
			InputStream inputStream = getResources().openRawResource(R.raw.test);
			bTemplate = new byte[inputStream.available()];
			inputStream.read(bTemplate);
			inputStream.close();
			// Registers a single template with id 11.
			api.setTemplate(11, bTemplate,"123123","1130");
			
			rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_XYZ);
			// A coordinate-type rule; its last argument is a unit string.
			rule.setXYZRule(new SignRule.XYZRule(0, 0, 100, 0, 1, "pt"));
			// Object 20 turns on signature recording, is not required, and sets its own image size
			// and doodle-area size.
			SignatureObj signObj = new SignatureObj(20, rule, "签字框1",1,2);
			signObj.single_width = 200;
			signObj.single_height = 160;
			signObj.enableSignatureRecording = true;
			signObj.nessesary = false;
			signObj.Signer = new Signer("李明", "123456789012345678");
			signObj.IsTSS = true;
			signObj.doodleAreaHeight = 300;
			signObj.doodleAreaWidth = 400;
			api.addSignatureObj(signObj);

			rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_USE_SERVER_SIDE_CONFIG);
			// Object 21 takes its placement from a server-side configuration key instead of local
			// coordinates.
			rule.setServerConfigRule("6DB1D1F340D41E92");
			SignatureObj signObj1 = new SignatureObj(21, rule, "签字框2",1,2);
			signObj1.single_width = 200;
			signObj1.single_height = 160;
			signObj1.nessesary = false;
			signObj1.Signer = new Signer("张三", "123456789012345678");
			api.addSignatureObj(signObj1);


			rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
			rule.setKWRule(new SignRule.KWRule("经办人", SignRule.KWRule.SigAlignMethod.to_right_of_keyword,10, 1, 1));
			// The three-argument constructor carries the long text, which is the text for mass
			// input. Only object 30 sets mass_dlg_type; object 31 keeps its default.
			SignatureObj signObj2 = new SignatureObj(30, rule, "本人已阅读保险条款、产品说明书和投保提示书，了解本产品的特点和保单利益的不确定性。");
			signObj2.nessesary = false;
			signObj2.mass_dlg_type = MassInputType.Normal;
			api.addSignatureObj(signObj2);
			
			rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
			rule.setKWRule(new SignRule.KWRule("经办人", SignRule.KWRule.SigAlignMethod.to_right_of_keyword,10, 1, 1));
			SignatureObj signObj3 = new SignatureObj(31, rule, "我已阅读我已阅读我已阅读我已阅读");
			signObj3.nessesary = false;
			api.addSignatureObj(signObj3);

			// Photo object 50 uses a 1280x720 preview and a 500x500 output, shows a tip 25 units
			// from the top, and has face detection off.
			photoObj = new PhotoObj(50, true);
			photoObj.previewWidthPx = 1280;
			photoObj.previewHeightPx = 720;
			photoObj.heightPx = 500;
			photoObj.widthPx = 500;
			photoObj.cancelable = true;
			TipsConfig tipsConfig = new TipsConfig();
			tipsConfig.msg = "请抬头";
			tipsConfig.top = 25;
			photoObj.tipsConfig = tipsConfig;
			photoObj.openFaceDetection = false;
			photoObj.forceRejectWhenNoFaces = false;
			api.addPhotoObj(photoObj);

			// Audio object 51 records in 3gp format with a maximum duration of 10.
			media_audio = new MediaObj(51,true);
			media_audio.setMediaType("audio");
			media_audio.setMediaFormat("3gp");
			media_audio.setMaxDuration(10);
			api.addMediaObj(media_audio);
			
			// Commit happens before the listeners are attached below.
			api.commit();
			
			api.setOnSignatureResultListener(new OnSignatureResultListener() {
				@Override
				public void onSignatureResult(int id, Bitmap bitmap) {
					// Logs the image size, then shows a preview dialog.
					Log.e("tagtag","id : "+id+"width："+bitmap.getWidth()+"height："+bitmap.getHeight());
					showImgPreviewDlg(bitmap);
				}

				@Override
				public void onDialogDismiss(int id) {
				}

				@Override
				public void onDialogCancel(int id) {
					
				}

				@Override
				public void onDataDeleted(int id, boolean deleted) {
				}

				@Override
				public void onLowMemory() {
					
				}
				public void onBufferSaved(boolean saved){
					Log.e("save res",""+saved);
				}

				@Override
				public void onSignTrack(int id, String track) {
					Log.e("onSignTrack",track);
					Log.e("onSignTrack",id+"");
				};
			});

			api.setRecordStatusListener(new OnRecordStatusListener() {
				@Override
				public void onStartRecording() {
					Log.e("XSS","onStartRecording");
				}

				@Override
				public void onStopRecording() {
					Log.e("XSS","onStopRecording");
				}

				@Override
				public void onDataSaved(MediaType mediaType, Object object) {
					// Casting a null Object to byte[] is legal in Java. A non-null result sends
					// what=1 with true, a null result sends false, and the Handler turns that into
					// a success or failure toast.
					byte[] data = (byte[]) object;
					Message message = new Message();
					message.what = 1;
					if(object != null){
						message.obj = true;
					}else{
						message.obj = false;
					}
					handler.sendMessage(message);
					if(mediaType == MediaType.MEDIA_TYPE_AUDIO){
						Toast.makeText(TestR3APIActivity.this, "成功！", Toast.LENGTH_SHORT).show();
					}

					if(mediaType == MediaType.MEDIA_TYPE_PHOTO && data != null){
						// The photo bytes are decoded, re-encoded as PNG at quality 100 and
						// written to the same fixed path each time, replacing the previous file.
						Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,data.length);
						// Bytes that cannot be decoded into an image are not saved.
						if(bitmap == null) return;
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 100,os);
						data = os.toByteArray();
						FileUtils.creatSDDir("anysign");
						FileUtils.writeByteArrayToPath(Environment.getExternalStorageDirectory()+"/anysign/1.jpeg",data);
					}
				}

				@Override
				public void onPermissionDenied() {
					// The permission toast is posted with runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(TestR3APIActivity.this, " 请授权", Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Code 1 comes from onDataSaved. Any other code shows obj as the result text.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				// Boolean.TRUE.equals treats a null or non-Boolean obj as failure.
				if(Boolean.TRUE.equals(msg.obj)){
					Toast.makeText(TestR3APIActivity.this, " 数据返回成功" ,Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(TestR3APIActivity.this, " 数据返回失败" ,Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(TestR3APIActivity.this, "返回结果：" + msg.obj ,Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private void showImgPreviewDlg(Bitmap bmp)
	{
		ImageView imageView = new ImageView(app);
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setImageBitmap(bmp);
		new AlertDialog.Builder(app).setView(imageView).show();
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity. Every API call is wrapped so that exceptions, including
		// a null api before initAPI, are only printed.
		if(v == initAPI)
		{
			initAPI();
		}
		else if(v == sign)
		{
			try {
				api.showInputDialog(20);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(v == sign1)
		{
			try {
				api.showInputDialog(21);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(v == mass)
		{
			try {
				api.showInputDialog(30);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(v == mass1)
		{
			try {
				api.showInputDialog(31);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else if (v == takePhoto){
			try {
				api.takePicture(50);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (v == takeRecording){
			try {
				api.startMediaRecording(51,true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(v == gen_data)
		{
			try {
				// The datagram is requested only when isReadyToUpload is true. An exception shows
				// the toast asking the user to complete all signatures.
				boolean isReadyToUpload = api.isReadyToUpload();
				if(isReadyToUpload){
					// Here the datagram is cast to a single String; a null value shows the failure
					// toast.
					String data = (String) api.getUploadDataGram();
					Log.e("dataGram",String.valueOf(data));
					if(data != null){
						Toast.makeText(this, "打包成功！", Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(this, "打包失败！请排查原因", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, "打包失败！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(app, "请签署所有签名",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			
			
		}
		else if(v == init_api){
			if(api != null) api.finalizeAPI();
			api = null;
			try {
				// Builds a bare instance with no templates or objects, so the toast tells the user
				// to run the setup again.
				api = new SignatureAPI(app,null,"99999999");
				Toast.makeText(this, "重置成功，请重新初始化api", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
