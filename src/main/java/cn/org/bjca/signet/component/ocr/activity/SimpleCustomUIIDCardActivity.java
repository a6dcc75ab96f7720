/*
 * Reads a Chinese ID card from a camera photo. When the camera reports a ready photo,
 * handleCameraEvent sends the bitmap to the engine held by the static ocrCallBack. It then copies
 * the recognized fields and the Base64 JPEG into that callback's ocrResult map, closes the screen
 * and delivers the map. Back instead writes a cancel code into the same map. ocrCallBack must be
 * set before the screen starts, because both paths read it.
 */
package cn.org.bjca.signet.component.ocr.activity;

import android.graphics.Bitmap;
import android.util.Base64;

import cn.org.bjca.signet.component.ocr.callback.OcrBaseCallBack;
import cn.org.bjca.signet.component.ocr.consts.IDCardSide;
import cn.org.bjca.signet.component.ocr.consts.OcrConsts;
import cn.org.bjca.signet.component.ocr.params.OcrResultParams;

import com.evrozo.android.activity.CameraActivity;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import ocr.camera.core.CameraController;

/**
 * The ID-card camera screen OcrBaseCallBack.jump() opens: the camera module's screen, set up by
 * the CameraController in the intent. A taken photo is recognized by the started engine and the
 * card's fields go into ocrCallBack's result map, which is then delivered; leaving the screen
 * reports "0x11000001".
 */
public class SimpleCustomUIIDCardActivity extends CameraActivity {

    /**
     * The callback is static and is read by every instance, so it carries the engine and result
     * map of the scan currently in progress.
     */
    public static OcrBaseCallBack ocrCallBack;

    @Override
    public int getLayoutId() {
        return R.layout.signet_ocr_idcard;
    }

    @Override
    public boolean handleCameraEvent(CameraController.CameraEvent event) {
        // Events other than TAKE, and any call before a photo is ready, return false and are left
        // to the base screen.
        if (event != CameraController.CameraEvent.TAKE || controller == null || !controller.isPhotoReady() || takeBitmap == null) {
            return false;
        }
        // The engine comes from the callback and tengineId from the base camera screen.
        OcrResultParams params = OcrRecognizeHelper.recognize(takeBitmap, ocrCallBack.engine, tengineId);
        Map<String, String> result = ocrCallBack.ocrResult;
        result.put("ERR_CODE", params.getErrCode());
        result.put("ERR_MSG", params.getErrMsg());
        result.put("USER_NAME", params.getUserName());
        result.put("USER_ID_CARD_NUMBER", params.getUserNum());
        result.put("USER_FOLK", params.getUserFolk());
        result.put("USER_BIRTHDAY", params.getUserBirthday());
        result.put("USER_SEX", params.getUserSex());
        result.put("USER_ADDRESS", params.getUserAddress());
        result.put("USER_ID_CARD_ISSUE", params.getUserIDCardIssue());
        result.put("USER_ID_CARD_PERIOD", params.getUserIDCardPeriod());
        // The image is stored as JPEG at quality 90, Base64-encoded without line breaks.
        String image = base64(takeBitmap);
        // The image counts as the flag side when the recognizer reports card type 2 or the intent
        // asked for FLAG_SIDE; otherwise it is filed as the info side.
        result.put(params.getIDCardType() == 2 || getIntent().getSerializableExtra("IDCardSide") == IDCardSide.FLAG_SIDE
                ? "USER_ID_CARD_FLAGSIDE_IMGBASE64" : "USER_ID_CARD_INFOSIDE_IMGBASE64", image);
        // The screen is finished before the result is delivered, so the callback runs while the
        // screen is closing.
        finish();
        ocrCallBack.onOcrResult(result);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the code and message are overwritten here, and the rest of the map is delivered as
        // it stands.
        ocrCallBack.ocrResult.put("ERR_CODE", "0x11000001");
        ocrCallBack.ocrResult.put("ERR_MSG", OcrConsts.errInfoMap.get("0x11000001"));
        ocrCallBack.onOcrResult(ocrCallBack.ocrResult);
    }

    private static String base64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
