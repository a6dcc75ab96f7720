/*
 * Hosts the signature-capture screen. onCreate gets the shared SignatureManager, config manager
 * and result listener, and then calls ShowView. ShowView reads the signature object and builds one
 * of two boards: a landscape double-screen board, or a single-input board whose dialog supplies
 * the content view. The listeners created in ShowView receive the activity itself, and the static
 * accessors expose its fields to any code that holds an activity reference. onPause and onResume
 * hide and reshow the single-input dialog. Permission results for requests 201 and 202 are
 * forwarded to that API's permission handler as messages 1 and 2.
 */
package cn.org.bjca.anysign.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.config.BJCAAnySignConfigManager;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCmd526TouchViewForApi;
import cn.org.bjca.anysign.core.UI.BJCADoubleSignatureView;
import cn.org.bjca.anysign.core.domain.BJCAAnySignSignResult;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;
import cn.org.bjca.anysign.core.utils.ErrorLogger;

public class BJCAAnySignSignatureActivity extends Activity {

    /**
     * Root view given to setContentView. It stays null when building the single-input dialog
     * throws, and onCreate then shows nothing.
     */
    public View contentView;
    public BJCAAnySignAbsSingleInputApi singleInputApi;

    /**
     * Replaced by a fresh result object on each ShowView path. The out-of-memory path writes its
     * result code here before reporting.
     */
    public BJCAAnySignSignResult signResult;

    public BJCAAnySignSignatureObj signatureObj;

    /**
     * Must be set before ShowView runs, because ShowView reads the signature object from it.
     */
    public SignatureManager signatureHelper;
    /**
     * Read once in onCreate before ShowView, so the out-of-memory path in ShowView can report
     * through it.
     */
    public BJCAAnySignOnSignatureResultListener resultListener;
    public BJCAAnySignConfigManager configManager;

    // 以下静态方法供签名结果监听器访问界面状态
    public static BJCAAnySignAbsSingleInputApi resetSingleInputApi(BJCAAnySignSignatureActivity activity,
            BJCAAnySignAbsSingleInputApi api) {
        // Sets the activity's singleInputApi to null and always returns null.
        activity.singleInputApi = null;
        return null;
    }

    public static BJCAAnySignSignatureObj getSignatureObj(BJCAAnySignSignatureActivity activity) {
        return activity.signatureObj;
    }

    public static BJCAAnySignOnSignatureResultListener getResultListener(BJCAAnySignSignatureActivity activity) {
        return activity.resultListener;
    }

    public static BJCAAnySignSignResult getSignResult(BJCAAnySignSignatureActivity activity) {
        return activity.signResult;
    }

    public static BJCAAnySignAbsSingleInputApi getSingleInputApi(BJCAAnySignSignatureActivity activity) {
        return activity.singleInputApi;
    }

    public static BJCAAnySignConfigManager getConfigManager(BJCAAnySignSignatureActivity activity) {
        return activity.configManager;
    }

    public int ShowView() {
        Log.e("test", "ShowView()");
        // Both branches below return 0, so onCreate always reaches the setContentView check.
        signatureObj = signatureHelper.getSignatureObj();

        //双屏
        if (signatureObj.signatureBoardType == BJCASignatureBoardType.BJCAAnySignDoubleViewType) { // 双屏签名

            // The double-screen board forces fullscreen and landscape before its layout is built.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            contentView = new LinearLayout(this);

            ((LinearLayout) contentView).setBackgroundColor(Color.GRAY);
            ((LinearLayout) contentView).setGravity(Gravity.CENTER);
            // The board's size scale and title come from the signature object; the pen colour and
            // size are applied right after.
            BJCADoubleSignatureView doubleSigrature = new BJCADoubleSignatureView(this, signatureObj.doubleViewScale,
                    signatureObj.title);
            doubleSigrature.setActivity(this);
            doubleSigrature.setAnySignImgType(AnySignImgType.SIGN_LR_CUTOUT_IMG);
            doubleSigrature.setPenColor(signatureObj.penColor);
            doubleSigrature.setPenSize(signatureObj.penSize);
            ((LinearLayout) contentView).addView(doubleSigrature.getDoubleSignLinearLayout());
            // Created before the listener is attached, so the listener finds a result object
            // ready.
            signResult = new BJCAAnySignSignResult();

            doubleSigrature.setDoubleListener(new DoubleSignatureListener(this));

            return 0;
        }
        //单屏
        //1、判断是否自定义签名板
        if (null != signatureObj.customSignature) {
            singleInputApi = signatureObj.customSignature;
            // A custom board must provide a BJCAAnySignCmd526TouchViewForApi as its doodle view,
            // or this cast throws ClassCastException. The view is rebound to this activity and
            // cleared, so strokes from an earlier use do not carry over.
            BJCAAnySignCmd526TouchViewForApi hw = (BJCAAnySignCmd526TouchViewForApi) singleInputApi.getDoodleView();
            hw.refreshView(this);
            hw.setIsCustomSignatrue(true);
            hw.clearDrawing();
            singleInputApi.setHasCustomSignature(true);
        } else {    //2、正常模式
            singleInputApi = new BJCAAnySignAbsSingleInputApi(this, signatureObj);
        }

        // Registers this activity statically before the dialog is built below.
        BJCAAnySignAbsSingleInputApi.setMyActivity(BJCAAnySignSignatureActivity.this);

        signResult = new BJCAAnySignSignResult();
        // Any Throwable from building the dialog is caught, reported as below, and then the
        // activity finishes. contentView then stays null and onCreate skips setContentView.
        // NoClassDefFoundError is reported as the missing photo-signature plugin. OutOfMemoryError
        // reports result code 31000404, but only if a listener is set.
        try {
            singleInputApi.showSignatureDialog();
            contentView = singleInputApi.getMySingleView();
        } catch (Throwable e) {

            final String errorStackTrace = e.getMessage();
            if (null != errorStackTrace) {
                ErrorLogger.INSTANCE
                        .log(errorStackTrace);
            }

            //没有检测到拍照签名所用的插件包时弹出提示
            if (e instanceof NoClassDefFoundError) {
                Toast t = Toast.makeText(this, "没有检测到拍照签名所用的插件包", Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }

            if (e instanceof OutOfMemoryError) {
                if (null != resultListener) {
                    signResult.resultCode = 31000404;
                    resultListener.onSignResult(signResult);
                }
            }
            finish();
        }

        // Runs after the try block whether or not the catch path ran, because finish() only
        // schedules the close.
        singleInputApi.setOnConfirmListener(new SignatureConfirmListener(this));

        return 0;
    }

    /**
     * $ destroy 释放了引用
     */
    public void destroy() {
        // singleInputApi, signResult and resultListener are left in place; only these four
        // references are cleared.
        contentView = null;
        signatureHelper = null;
        signatureObj = null;
        configManager = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This order matters: ShowView needs signatureHelper and resultListener to be set first.
        signatureHelper = SignatureManager.getInstance();
        configManager = BJCAAnySignConfigManager.getInstance(this);
        // Clears the config manager's buffer before each new signature screen.
        configManager.clearBuffer();
        resultListener = SignatureManager.getListener();
        Log.e("test", "onCreate");
        int flag = ShowView();
        if (flag != 0) {
            Log.e("info", "" + flag);
            return;
        }

        if (null != contentView) {
            setContentView(contentView);
        }
    }

    @Override
    public void onDestroy() {

        destroy();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back so the screen cannot be dismissed with it. Other keys return false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the single-input dialog while paused. The double-screen path never sets
        // singleInputApi, so that path skips this.
        if (singleInputApi != null)
            singleInputApi.dissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (singleInputApi != null)
            singleInputApi.showDialog();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode即所声明的权限获取rqCode
        if (requestCode == 201) {
            // The flag becomes true when any denial is seen, and it starts true for an empty
            // array. Message 1 is therefore sent only when at least one result exists and every
            // result is granted.
            boolean permission_result = grantResults.length == 0;
            for (int i = 0; i < grantResults.length; i++) {
                // i 的顺序就是申请权限时的权限的顺序
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                permission_result = true;
                break;

            }
            if (!permission_result) {
                Message msg = new Message();
                msg.what = 1;
                singleInputApi.permissionHandler.sendMessage(msg);
            }

        }
        // Same rule for request 202: message 2 is sent only when nothing was denied and
        // grantResults is not empty.
        if (requestCode == 202) {
            boolean privacy_agree = grantResults.length == 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    privacy_agree = true;
                    break;

                }

            }
            if (!privacy_agree) {
                Message msg = new Message();
                msg.what = 2;
                singleInputApi.permissionHandler.sendMessage(msg);
            }
        }
    }
}
