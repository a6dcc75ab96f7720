/*
 * Checks camera permission, launches the system photo-capture intent, and turns the returned
 * picture into a Base64 PNG for the caller. Each path ends in answer, which sets the result code
 * and finishes, so the screen never stays open after deciding.
 */
package cn.org.bjca.signet.component.seal.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.org.bjca.signet.component.seal.utils.BitmapUtils;

/**
 * Captures a signature written on paper with the device's camera app and answers
 * SignetSealApiActivity: 18 with the image (BUNDLE_KEY_SIGN_IMAGE, Base64 PNG), 19 when the user
 * cancelled, 20 without camera permission, 21 with BUNDLE_KEY_EXCEPTION_MSG on any other failure.
 */
public class CaptureSignActivity extends Activity {

	private static final int REQ_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check comes before any intent is launched, so without permission the camera app is
		// never opened.
		if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
			answer(20, null);
			return;
		}
		try {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_PHOTO);
		} catch (ActivityNotFoundException e) {
			answer(21, new Intent().putExtra("BUNDLE_KEY_EXCEPTION_MSG", "未找到相机程序"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, a cancel in the camera app included, is reported as 19;
		// only REQ_PHOTO is ever started, so requestCode needs no test.
		if (resultCode != RESULT_OK) {
			answer(19, null);
			return;
		}
		// Without EXTRA_OUTPUT the capture intent returns a small Bitmap under the "data" extra; a
		// null intent or missing extras lead to the 21 branch.
		Object photo = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
		if (photo instanceof Bitmap) {
			answer(18, new Intent().putExtra("BUNDLE_KEY_SIGN_IMAGE", BitmapUtils.bitmapToString((Bitmap) photo)));
		} else {
			answer(21, new Intent().putExtra("BUNDLE_KEY_EXCEPTION_MSG", "未获取到签名照片"));
		}
	}

	private void answer(int code, Intent data) {
		setResult(code, data);
		finish();
	}
}
