/*
 * Builds a handwriting-signature screen in code: a top bar with cancel and confirm, a signature
 * canvas filling the middle, and a bottom bar with an eraser. It then acts on the request code in
 * the launching intent's extras. Code 1 asks for the camera permission and starts
 * CaptureSignActivity for a result. Code 2 reads a preset image string from a file, deletes the
 * file and lays the image over the canvas. Code 4 only records the distinguish content. Every
 * finishing path builds a SealResult and hands it to the static callback, which BaseSealCallback
 * sets before it starts this activity.
 */
package cn.org.bjca.signet.component.seal.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.org.bjca.anysign.component.signatureview.AnySignSignatureView;
import cn.org.bjca.signet.component.seal.bean.SealResult;
import cn.org.bjca.signet.component.seal.callback.BaseSealCallback;
import cn.org.bjca.signet.component.seal.consts.SetSignImgConst;
import cn.org.bjca.signet.component.seal.utils.BitmapUtils;
import cn.org.bjca.signet.component.seal.utils.DensityUtils;
import cn.org.bjca.signet.component.seal.utils.FileUtils2;

import java.io.IOException;
import java.io.InputStream;

public class SignetSealApiActivity extends Activity implements
		ActivityCompat.OnRequestPermissionsResultCallback, SetSignImgConst {

	/**
	 * Extras of the launching intent, read in onCreate after the UI exists.
	 */
	public Bundle bundle;

	/** 记录业务类型 **/
	public int requestCode;


	/** 手写签名控件的父布局 **/
	public RelativeLayout signLayout;

	/** 签名图片 **/
	public String signImageSrc;

	/** 结果回调对象 **/
	public static BaseSealCallback callback;

	/** 用于展示签名图片 **/
	public ImageView signImageView;

	/**
	 * Set only for request code 4, from the BUNDLE_DISTINGUISH_CONTENET extra.
	 */
	public String distinguishContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The UI is built before the extras are read because case 2 posts into signLayout, which
		// buildContentView creates.
		super.onCreate(savedInstanceState);

		/** 构建界面 **/
		buildContentView();

		/** 获取业务请求类型 **/
		bundle = getIntent().getExtras();
		// A missing key yields 0, which matches no case and leaves a plain handwriting pad.
		requestCode = bundle.getInt("BUNDLE_REQ_CODE");

		// Codes other than 1, 2 and 4 (e.g. 0 or 3) do nothing here, so the user just draws and
		// confirms.
		switch (requestCode) {

		// Code 1 comes from the one-argument SetSealCallBack constructor; capture continues in
		// onRequestPermissionsResult or onActivityResult.
		case 1:
			requestCameraPermission();
			break;

		case 2:
			// SetSealCallBack.getBundle writes its image string to a seal/seal_picture.txt file;
			// this reads it back.
			String path = getExternalFilesDir(null) + "/seal/seal_picture.txt";
			signImageSrc = FileUtils2.readFileContent(path);
			// Deleted right after reading so a later launch without an image does not show this
			// one again.
			FileUtils2.deleteFile(path);
			// An empty or missing file leaves signImageSrc empty, so confirm falls back to the
			// drawn strokes.
			if (!TextUtils.isEmpty(signImageSrc)) {
				signImageView = new ImageView(this);
				signImageView.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				signImageView.setImageBitmap(BitmapUtils.stringToBitmap(signImageSrc));
				signImageView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// The first touch on the preset image discards it, so the next confirm
						// uses the new drawing; returning false leaves the touch unconsumed so it
						// can reach the canvas underneath.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {

							signImageSrc = null;

							signImageView.setVisibility(View.GONE);
						}

						return false;
					}
				});
				// Queued on signLayout after the canvas's own post, so the image is added second
				// and sits on top of the canvas.
				signLayout.post(new Runnable() {
					@Override
					public void run() {

						/** 展示签名图片 **/
						signLayout.addView(signImageView);
					}
				});

			}

			break;
			
		// Code 4 only stores the content; the screen otherwise behaves as the plain pad.
		case 4:
			distinguishContent = bundle.getString("BUNDLE_DISTINGUISH_CONTENET");
			break;

		}

	}

	/**
	 * 构建手写签名界面
	 */
	private void buildContentView() {

		// Final so the confirm, eraser and layout callbacks below can all reach the same canvas.
		final AnySignSignatureView signatureView = new AnySignSignatureView(
				SignetSealApiActivity.this);
		signatureView.setBackgroundColor(Color.WHITE);

		// Vertical stack: top bar, weighted signature area, bottom bar, added in that order at the
		// end of this method.
		LinearLayout parentLayout = new LinearLayout(SignetSealApiActivity.this);
		parentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		parentLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout topBarLayout = new RelativeLayout(
				SignetSealApiActivity.this);
		topBarLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		topBarLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));

		TextView cancelButton = new TextView(SignetSealApiActivity.this);
		cancelButton.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		cancelButton.setText("取消");
		cancelButton.setTextSize(18);
		cancelButton
				.setPadding(DensityUtils.dip2px(SignetSealApiActivity.this, 30),
						DensityUtils.dip2px(SignetSealApiActivity.this, 15), 0,
						DensityUtils.dip2px(SignetSealApiActivity.this, 15));
		cancelButton.setTextColor(Color.parseColor("#FF5454"));
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				/** 回调取消 **/
				finishWithCancel();
			}
		});

		TextView topBarTextView = new TextView(SignetSealApiActivity.this);
		RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		topBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		topBarTextView.setLayoutParams(topBarParams);
		topBarTextView.setText("手写签名");
		topBarTextView.setTextSize(18);
		topBarTextView.setTextColor(Color.BLACK);

		TextView confirmButton = new TextView(SignetSealApiActivity.this);
		RelativeLayout.LayoutParams confirmButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		confirmButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		confirmButton.setLayoutParams(confirmButtonParams);
		confirmButton.setText("确认");
		confirmButton.setTextSize(18);
		confirmButton
				.setPadding(0, DensityUtils.dip2px(SignetSealApiActivity.this, 15),
						DensityUtils.dip2px(SignetSealApiActivity.this, 30),
						DensityUtils.dip2px(SignetSealApiActivity.this, 15));
		confirmButton.setTextColor(Color.parseColor("#008CE6"));
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				/** 获取签名图片 **/
				if (TextUtils.isEmpty(signImageSrc)) {

					// With no preset image, fewer than 20 entries from getPoints() rejects the
					// signature. For example, 19 shows the toast and keeps the screen open, while
					// 20 proceeds to capture the drawing.
					int size = signatureView.getPoints().size();

					if (size < 20) {
						Toast.makeText(SignetSealApiActivity.this, "请规范签名", Toast.LENGTH_SHORT).show();
						return;
					}

					Bitmap drawingBitmap = signatureView.getDrawing();
					// Stored in signImageSrc, so the result carries the same string the preset
					// path would.
					signImageSrc = BitmapUtils.bitmapToString(drawingBitmap);

				}

				/** 正常返回典型逻辑流程（回调给调用方的数据） **/
				SealResult result = new SealResult();
				result.setSignImageSrc(signImageSrc);
				// Same success code and message as finishWithSignImage.
				result.setErrCode("0x00000000");
				result.setErrMsg("成功");
				finish();
				callback.onSignetResult(result);

			}
		});

		topBarLayout.addView(cancelButton);
		topBarLayout.addView(topBarTextView);
		topBarLayout.addView(confirmButton);

		// Height 0 with weight 1 makes this area take all space left between the two bars.
		signLayout = new RelativeLayout(SignetSealApiActivity.this);
		signLayout.setLayoutParams(new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 0, 1));
		// Deferred until signLayout is laid out, so its measured height and width are known and
		// the canvas is sized to them.
		signLayout.post(new Runnable() {
			@Override
			public void run() {

				signatureView.setHeight(signLayout.getHeight());
				signatureView.setWidth(signLayout.getWidth());
				signatureView.setPenSize(8);

				signLayout.addView(signatureView);
			}
		});

		RelativeLayout bottomBar = new RelativeLayout(SignetSealApiActivity.this);
		bottomBar.setLayoutParams(new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		bottomBar.setBackgroundColor(Color.parseColor("#F5F5F5"));

		ImageView eraserButton = new ImageView(SignetSealApiActivity.this);
		RelativeLayout.LayoutParams eraserButtonParams = new RelativeLayout.LayoutParams(
				DensityUtils.dip2px(SignetSealApiActivity.this, 70),
				DensityUtils.dip2px(SignetSealApiActivity.this, 70));
		eraserButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		eraserButton.setLayoutParams(eraserButtonParams);
		eraserButton
				.setPadding(0, DensityUtils.dip2px(SignetSealApiActivity.this, 5),
						DensityUtils.dip2px(SignetSealApiActivity.this, 30),
						DensityUtils.dip2px(SignetSealApiActivity.this, 5));
		eraserButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Clears the strokes and also drops any preset image, so the next confirm needs a
				// fresh drawing.
				signatureView.clearDrawing();

				// signImageView exists only in case 2. There the string is non-empty only when the
				// image was actually read, so the view is set whenever this branch runs.
				if (!TextUtils.isEmpty(signImageSrc)) {

					signImageSrc = null;

					signImageView.setVisibility(View.GONE);
				}

			}
		});

		try {

			InputStream inputStream = getAssets().open(
					"SealImg/image/bjca_seal_icon_clear.png");
			eraserButton.setImageBitmap(BitmapFactory.decodeStream(inputStream));
			inputStream.close();
		} catch (IOException e) {

			// A missing icon reports an error to the callback and finishes, though the rest of the
			// layout is still built.
			finishWithError("assets下缺少必要文件");
		}

		bottomBar.addView(eraserButton);

		parentLayout.addView(topBarLayout);
		parentLayout.addView(signLayout);
		parentLayout.addView(bottomBar);

		setContentView(parentLayout);
	}

	/**
	 * 返回异常结果，且随之退出
	 * 
	 * @param exception 详细异常简述，作为errMsg字段的一部分，即："异常 : " + exception
	 */
	private void finishWithError(String exception) {

		/** 回调给调用方的数据 **/
		SealResult result = new SealResult();
		// The error code is shared with finishWithPermissionError. The message becomes e.g. "异常 :
		// assets下缺少必要文件", or "异常 : null" when the extra is absent.
		result.setSignImageSrc("");
		result.setErrCode("0x12200000");
		result.setErrMsg("异常 : " + exception);
		callback.onSignetResult(result);
		finish();

	}

	/**
	 * 请求权限
	 */
	private void requestCameraPermission() {

		// Runtime permissions apply from API 23; older versions grant at install time, so capture
		// starts directly.
		if (Build.VERSION.SDK_INT >= 23) {

			int checkSelfPermission = ContextCompat.checkSelfPermission(SignetSealApiActivity.this,"android.permission.CAMERA");
			if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {

				/** 启动签名采集 **/
				launchCaptureActivity();
			} else {

				/** 请求权限 **/
				String[] permissions = { "android.permission.CAMERA" };
				// Code 256 is what onRequestPermissionsResult and onActivityResult test for.
				ActivityCompat.requestPermissions(SignetSealApiActivity.this, permissions, 256);
			}

		} else {

			/** 启动签名采集 **/
			launchCaptureActivity();
		}

	}

	/**
	 * 返回签名图片结果，且随之退出
	 * 
	 * @param signImageSrc 签名图片详细字符串
	 */
	private void finishWithSignImage(String signImageSrc) {

		/** 正常返回典型逻辑流程（回调给调用方的数据） **/
		SealResult result = new SealResult();
		result.setSignImageSrc(signImageSrc);
		result.setErrCode("0x00000000");
		result.setErrMsg("成功");
		callback.onSignetResult(result);
		finish();

	}

	/**
	 * 启动签名采集
	 */
	private void launchCaptureActivity() {

		Intent intent = new Intent();
		intent.setClass(SignetSealApiActivity.this, CaptureSignActivity.class);
		// Code 17 routes the capture result to onActivityResult, which handles result codes 18, 19
		// and 20 and treats any other as an error.
		startActivityForResult(intent, 17);

	}

	/**
	 * 用户取消回调
	 */
	private void finishWithCancel() {

		/** 回调给调用方的数据 **/
		SealResult result = new SealResult();
		result.setSignImageSrc("");
		// Cancel code, used by the cancel button, the back key and capture result 19.
		result.setErrCode("0x11000001");
		result.setErrMsg("用户取消操作");
		callback.onSignetResult(result);
		finish();

	}

	/**
	 * 权限被拒绝回调
	 * 
	 * @param exception 异常简述（未使用）
	 */
	private void finishWithPermissionError(String exception) {

		/** 回调给调用方的数据 **/
		SealResult result = new SealResult();
		// signImageSrc is not set here, so it keeps SealResult's default instead of the "" the
		// other error paths use.
		result.setErrCode("0x12200000");
		result.setErrMsg("为正确使用功能,请开启相机权限");
		callback.onSignetResult(result);
		finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Cancel is reported on the back key's down event; super still applies its default key
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finishWithCancel();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// When a result arrives with code 256, this re-checks the camera permission and either
		// starts capture or reports the permission error.
		if (requestCode == 256) {

			int checkSelfPermission = ContextCompat.checkSelfPermission(SignetSealApiActivity.this,"android.permission.CAMERA");
			if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
				
				launchCaptureActivity();
				
			} else {

				finishWithPermissionError("no camera permission");

			}

		}

		if (requestCode == 17) {

			switch (resultCode) {

			case 18:

				// Result 18 carries the captured image string, passed on unchanged.
				String signImage = data.getStringExtra("BUNDLE_KEY_SIGN_IMAGE");
				finishWithSignImage(signImage);
				break;

			case 19:

				finishWithCancel();
				break;

			case 20:

				// Result 20 means capture reported no camera permission.
				finishWithPermissionError("no camera permission");
				break;

			default:

				// With null data no callback is made and this activity stays open; otherwise the
				// error message extra goes to finishWithError.
				if (data != null) {

					String exceptionMsg = data.getStringExtra("BUNDLE_KEY_EXCEPTION_MSG");
					finishWithError(exceptionMsg);

				}

				break;

			}

		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == 256) {
			
			// An empty grantResults, as when the request is interrupted, counts as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				launchCaptureActivity();
				
			} else {

				finishWithPermissionError("no camera permission");
				
			}
			
		}
		
	}

}
