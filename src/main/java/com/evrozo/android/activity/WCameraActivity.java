/*
 * Runs a camera capture screen that shapes the scan overlay to the selected recognition engine and
 * closes itself once a capture is taken or a result is delivered. adjustFinderRect picks the scan
 * box position and size from the engine type and, in landscape, from the screen aspect ratio.
 * applyTipText sets a prompt for each document type, and initFinderView adds a card-side image for
 * ID cards. handleCameraEvent and finishWithResult share one shutdown order: save the captured
 * bitmaps when the controller reports a photo ready, close the camera helper, dismiss the dialog,
 * then finish.
 */
package com.evrozo.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

import cn.org.bjca.signet.component.ocr.activity.R;

import com.idcard.TengineID;
import com.evrozo.android.cameraview.CameraLog;

import ocr.camera.core.CameraController;
import ocr.camera.core.CameraResult;

public class WCameraActivity extends CameraActivity {


    public void onCameraError(CameraController.CameraEvent event, Exception e) {
    }


    @Override
    public boolean handleCameraEvent(CameraController.CameraEvent event) {
        // Only TAKE is handled here, returning true; every other event returns false.
        if (event == CameraController.CameraEvent.TAKE) {
            // Each bitmap is written only when the controller exists and reports the photo ready,
            // as a PNG at quality 100 under its own name; a null bitmap is skipped.
            if (null != controller && controller.isPhotoReady()) {
                if (null != takeBitmap) {
                    saveBitmap(this, takeBitmap, "takeBitmap", ImageFormat.png, 100);
                }
                if (null != smallBitmap) {
                    saveBitmap(this, smallBitmap, "smallBitmap", ImageFormat.png, 100);
                }
            }
            // The camera helper is closed whether or not anything was saved, before the activity
            // finishes.
            cameraHelper.close();

            if (event == CameraController.CameraEvent.TAKE) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            finish();
            return true;
        }
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_w_camera;
    }

    @Override
    public void initFinderView() {
        // The base setup runs first, so the ID-card side image is applied to the overlay it
        // prepared.
        super.initFinderView();
        applyTipBitmap(cameraView.getFinderView());
    }

    @Override
    public com.evrozo.android.cameraview.CameraOverlay applyTipText(com.evrozo.android.cameraview.CameraOverlay finderView) {
        // Each engine type maps to a prompt asking the user to fit that document in the frame and
        // align all four edges; an unlisted type leaves the tip text unchanged.
        if (tengineId == TengineID.TIDLPR) {//车牌识别
            finderView.setTipText("将车牌放入框内，并对齐四周边框");
        } else if (tengineId == TengineID.TIDBANK) {//银行卡识别
            finderView.setTipText("将银行卡放入框内，并对齐四周边框");
        } else if (tengineId == TengineID.TIDCARD2) {//身份证识别
            finderView.setTipText("将身份证放入框内，并对齐四周边框");
        } else if (tengineId == TengineID.TIDXSZCARD) {//行驶证识别
            finderView.setTipText("将行驶证放入框内，并对齐四周边框");
        } else if (tengineId == TengineID.TIDJSZCARD) {//驾驶证识别
            finderView.setTipText("将驾驶证放入框内，并对齐四周边框");
        } else if (tengineId == TengineID.TIDTICKET) {//火车票识别
            finderView.setTipText("将火车票放入框内，并对齐四周边框");
        } else if (tengineId == TengineID.TIDSSCCARD) {//社保卡识别
            finderView.setTipText("将社保卡放入框内，并对齐四周边框");
        } else if (tengineId == TengineID.TIDPASSPORT) {//护照识别
            finderView.setTipText("将护照放入框内，并对齐四周边框");
        } else if (tengineId == TengineID.TIDBIZLIC) {//营业执照
            finderView.setTipText("将营业执照放入框内，并对齐四周边框");
        } else if (tengineId == TengineID.TIDEEPHK) {//港澳通行证
            finderView.setTipText("将港澳通行证放入框内，并对齐四周边框");
        } else if (tengineId == TengineID.TIDBQLABLE) {//标签
            finderView.setTipText("将标签放入框内，并对齐四周边框");
        } else if (tengineId == TengineID.TIDDOCUMENT) {// 文档
            finderView.setTipText("将文档放入框内，并对齐四周边框");
        }

        return finderView;
    }


    @Override
    public com.evrozo.android.cameraview.CameraOverlay adjustFinderRect(com.evrozo.android.cameraview.CameraOverlay finderView) {
        // 通用识别区域
        int uiStyle = 0;
        // In landscape, the box width percent falls as the screen gets longer. A 2400x1080 screen
        // has a ratio of 2.22 and gets 50. A 2160x1080 screen is exactly 2.0, so it gets 60. A
        // 1920x1080 screen is 1.7778, not above 1.78f, so it gets 66.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // If the size lookup fails, the point is 0x0 and the ratio is 0/0 = NaN. Both
            // comparisons are then false, and the 66 default applies.
            Point resolution = getScreenResolution(this);

            float screenAspectRatio = (float) Math.max(resolution.x, resolution.y)
                    / (float) Math.min(resolution.x, resolution.y);
            if (screenAspectRatio > 2.0f) {
                uiStyle = 50;
            } else if (screenAspectRatio > 1.78f) {
                uiStyle = 60;
            } else {
                uiStyle = 66;
            }
        } else {
            // Portrait also takes 66, though uiStyle only feeds the landscape width setters below.
            uiStyle = 66;
        }

        /** 证件类扫描区参数 */
        // 扫描区域是由屏幕宽度和高度确定好的矩形框。
        if (tengineId == TengineID.TIDLPR) {//车牌识别，横、竖屏保持大致统一的比例
            // Licence plates hide the alignment lines, sit lower at 60 percent of the height and
            // use a fixed 35 percent landscape width instead of uiStyle.
            finderView.setmIsShowAlignmentLine(false);
            finderView.setRectCenterXPercent(50);
            finderView.setRectCenterYPercent(60);
            finderView.setRectPortraitWidthPercent(60);
            finderView.setRectPortraitHeightPercentByWidth(55);
            finderView.setRectLandscapeWidthPercent(35);
            finderView.setRectLandscapeHeightPercentByWidth(55);
        } else if (tengineId == TengineID.TIDJSZCARD) {//驾驶证识别
            // Driving and vehicle licences share the same box; in landscape they get two points
            // more width than the default documents.
            finderView.setRectPortraitWidthPercent(85);
            finderView.setRectPortraitHeightPercentByWidth(67);
            finderView.setRectLandscapeWidthPercent(uiStyle + 2);
            finderView.setRectLandscapeHeightPercentByWidth(67);
        } else if (tengineId == TengineID.TIDXSZCARD) {//行驶证识别
            finderView.setRectPortraitWidthPercent(85);
            finderView.setRectPortraitHeightPercentByWidth(67);
            finderView.setRectLandscapeWidthPercent(uiStyle + 2);
            finderView.setRectLandscapeHeightPercentByWidth(67);
        } else if (tengineId == TengineID.TIDBIZLIC) {// 营业执照
            finderView.setRectCenterXPercent(50);
            finderView.setRectCenterYPercent(50);
            finderView.setRectPortraitWidthPercent(85);
            // Business licences use 130, the only by-width height above 100, giving a tall
            // portrait box; in landscape they return to 67.
            finderView.setRectPortraitHeightPercentByWidth(130);
            finderView.setRectLandscapeWidthPercent(uiStyle + 2);
            finderView.setRectLandscapeHeightPercentByWidth(67);
        } else if (tengineId == TengineID.TIDBQLABLE) {// 标签识别
            finderView.setRectCenterXPercent(50);
            finderView.setRectCenterYPercent(50);
            // Labels get a smaller box that ignores uiStyle: 50 percent wide in portrait and 33 in
            // landscape.
            finderView.setRectPortraitWidthPercent(50);
            finderView.setRectPortraitHeightPercentByWidth(50);
            finderView.setRectLandscapeWidthPercent(33);
            finderView.setRectLandscapeHeightPercentByWidth(60);
        } else {
            // Every other engine, including bank and ID cards, gets a box slightly above centre at
            // 45 percent height.
            finderView.setRectCenterXPercent(50);
            finderView.setRectCenterYPercent(45);
            finderView.setRectPortraitWidthPercent(85);
            finderView.setRectPortraitHeightPercentByWidth(63);
            finderView.setRectLandscapeWidthPercent(uiStyle);
            finderView.setRectLandscapeHeightPercentByWidth(63);
        }

        // 横屏需要保持居中
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && tengineId != TengineID.TIDLPR) {
            // This replaces the centres set above for every type except plates, which keep their
            // 60 percent vertical position in landscape.
            finderView.setRectCenterXPercent(50);
            finderView.setRectCenterYPercent(50);
        }
        return finderView;
    }

    public com.evrozo.android.cameraview.CameraOverlay applyTipBitmap(com.evrozo.android.cameraview.CameraOverlay finderView) {
        // Only the ID-card engine gets a side image; other types return the overlay untouched.
        if (tengineId != TengineID.TIDCARD2) {
            return finderView;
        }

        if (null != controller && controller.getCardSideType() == CameraController.CardSideType.NONE) return finderView;

        int tipRes = 0;
        if (null != controller && controller.getCardSideType() != CameraController.CardSideType.NONE) {
            // The portrait side and the emblem side each have their own guide image; any other
            // side type returns without one.
            if (controller.getCardSideType() == CameraController.CardSideType.IDCARD_PORTRAIT) {
                tipRes = R.drawable.tip_idcard_portrait;
            } else if (controller.getCardSideType() == CameraController.CardSideType.IDCARD_EMBLEM) {
                tipRes = R.drawable.tip_idcard_emblem;
            } else {
                return finderView;
            }
        }

        // A failure while decoding or applying the image is printed, and the overlay is still
        // returned, just without the image.
        try {
            finderView.setTipBitmapToRect(BitmapFactory.decodeResource(getResources(), tipRes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finderView;
    }


    @Override
    public boolean finishWithResult(CameraController.CameraEvent event, CameraResult r) {
        // The result goes back as the Serializable extra "info" on the launching intent, with the
        // controller's result code, and is set before the activity finishes.
        Intent i = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", r);
        i.putExtras(bundle);
        setResult(controller.getResultCode(), i);

        // The same save, close, dismiss and finish order as in handleCameraEvent follows.
        if (null != controller && controller.isPhotoReady()) {
            if (null != takeBitmap) {
                saveBitmap(this, takeBitmap, "takeBitmap", ImageFormat.png, 100);
            }
            if (null != smallBitmap) {
                saveBitmap(this, smallBitmap, "smallBitmap", ImageFormat.png, 100);
            }
        }

        cameraHelper.close();

        if (event == CameraController.CameraEvent.TAKE) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        finish();
        return true;
    }


    @Override
    public Point getScreenResolution(Context context) {
        // Fills in the full physical display size, system bars included, by calling
        // Display.getRealMetrics through reflection. On any failure the trace is printed and the
        // point stays 0x0.
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            point.x = displayMetrics.widthPixels;
            point.y = displayMetrics.heightPixels;

            CameraLog.log("screenResolution:" + point.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return point;
    }
}
