/*
 * Hosts the input of one signature of a signing session. onCreate reads the "index" extra and
 * subtracts 200 to get a Cid. It then picks the matching SignatureObj from the shared
 * AnySignMemcache singleton, or finishes at once if none matches. A double-view board gets a
 * landscape layout holding a BJCADoubleSignatureView wired to SignatureViewListener and a fresh
 * SignResult. Any other board type gets a BJCAAnySignAbsSingleInputApi whose confirm listener is
 * SignatureConfirmListener. The static accessors expose the activity's fields, including the
 * result and the input, to other classes.
 */
package cn.org.bjca.anysign.android.api.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.org.bjca.anysign.android.api.Interface.OnSealSignResultListener;
import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.domain.SealSignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;
import cn.org.bjca.anysign.core.SignTrackInfo;
import cn.org.bjca.anysign.core.UI.BJCADoubleSignatureView;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;

/**
 * The signature screen of the signing API. It shows the input of the signature whose index
 * (200 + Cid) the "index" extra carries, taken from the session's AnySignMemcache, and hands the
 * outcome to the session's result listener through SignatureConfirmListener (single board) or
 * SignatureViewListener (double view).
 */
public class SignatureActivity extends Activity {
    /**
     * Value of the "index" extra, 200 plus the Cid; getRequestCode returns this same number.
     */
    public int signIndex;
    public SignatureObj signature;
    public SignResult signResult;
    public SignTrackInfo signTrackInfo;
    public BJCAAnySignAbsSingleInputApi singleInputApi;
    public OnSignatureResultListener signListener;
    public ConfigManager configManager;
    public View contentView;
    /** Of a seal signing's double view (DoubleViewConfirmListener): its signature, result and listener. */
    public SealSignObj doubleViewSignatureObj;
    public SealSignResult sealSignResult;
    public OnSealSignResultListener sealSignListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The default of 200 selects Cid 0 when the extra is absent; for example, index 203
        // matches the SignatureObj whose Cid is 3.
        signIndex = getIntent().getIntExtra("index", 200);
        configManager = ConfigManager.getInstance(this);
        AnySignMemcache memcache = AnySignMemcache.getInstance();
        signListener = memcache.getOnSignatureResultListener();
        // There is no break, so if several objects share the Cid, the last one in the list is
        // kept.
        for (SignatureObj obj : memcache.getSignatureObjs()) {
            if (obj.Cid == signIndex - 200) {
                signature = obj;
            }
        }
        // With no matching signature the screen closes before any view is built, and
        // setContentView is never reached.
        if (signature == null) {
            finish();
            return;
        }
        // The double view is forced to landscape and centered in a gray full-screen layout.
        if (signature.signatureBoardType == BJCASignatureBoardType.BJCAAnySignDoubleViewType) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            LinearLayout layout = new LinearLayout(this);
            layout.setBackgroundColor(Color.GRAY);
            layout.setGravity(Gravity.CENTER);
            BJCADoubleSignatureView doubleView = new BJCADoubleSignatureView(this, signature.doubleViewScale, signature.title);
            doubleView.setActivity(this);
            doubleView.setAnySignImgType(AnySignImgType.SIGN_LR_CUTOUT_IMG);
            doubleView.setPenColor(signature.penColor);
            doubleView.setPenSize(signature.penSize);
            doubleView.setDoubleListener(new SignatureViewListener(this));
            layout.addView(doubleView.getDoubleSignLinearLayout());
            // Only this branch creates a result up front; in the single-board branch signResult
            // stays null until something calls setSignResult.
            signResult = new SignResult();
            contentView = layout;
        } else {
            // A custom board set on the signature is used as is; otherwise one is built from the
            // signature's own settings.
            singleInputApi = signature.customSignature != null ? signature.customSignature
                    : new BJCAAnySignAbsSingleInputApi(this, signature);
            // Order here: the activity is registered statically, the dialog is shown, and only
            // then is the confirm listener attached and the single view taken as the screen
            // content.
            BJCAAnySignAbsSingleInputApi.setMyActivity(this);
            singleInputApi.showSignatureDialog();
            singleInputApi.setOnConfirmListener(new SignatureConfirmListener(this));
            contentView = singleInputApi.getMySingleView();
        }
        setContentView(contentView);
    }

    /**
     * Drops the input and closes the screen; the result objects stay for the listener.
     */
    public void destroy() {
        // Only the input reference is dropped; the signature and the listeners also stay on the
        // instance.
        singleInputApi = null;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so it never closes this screen; every other key goes
        // to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public static ConfigManager getConfigManager(SignatureActivity activity) {
        return activity.configManager;
    }

    /**
     * The same singleton onCreate reads the signature and listener from.
     */
    public static AnySignMemcache getIdentityProvider() {
        return AnySignMemcache.getInstance();
    }

    public static int getSignIndex(SignatureActivity activity) {
        return activity.signIndex;
    }

    /**
     * Same value as getSignIndex: 200 plus the Cid.
     */
    public static int getRequestCode(SignatureActivity activity) {
        return activity.signIndex;
    }

    public static OnSignatureResultListener getSignListener(SignatureActivity activity) {
        return activity.signListener;
    }

    public static SignResult getSignResult(SignatureActivity activity) {
        return activity.signResult;
    }

    public static void setSignResult(SignatureActivity activity, SignResult result) {
        activity.signResult = result;
    }

    public static SignTrackInfo getSignTrackInfo(SignatureActivity activity) {
        return activity.signTrackInfo;
    }

    public static SignatureObj getSignature(SignatureActivity activity) {
        return activity.signature;
    }

    /**
     * True when onCreate found no signature with the requested Cid, in which case the activity
     * finishes itself.
     */
    public static boolean isSignatureObjNull(SignatureActivity activity) {
        return activity.signature == null;
    }

    public static BJCAAnySignAbsSingleInputApi getSingleInputApi(SignatureActivity activity) {
        return activity.singleInputApi;
    }

    public static void setSingleInputApi(SignatureActivity activity, BJCAAnySignAbsSingleInputApi api) {
        activity.singleInputApi = api;
    }

    public static SealSignObj getDoubleViewSignatureObj(SignatureActivity activity) {
        return activity.doubleViewSignatureObj;
    }

    public static SealSignResult getSealSignResult(SignatureActivity activity) {
        return activity.sealSignResult;
    }

    public static void setSealSignResult(SignatureActivity activity, SealSignResult result) {
        activity.sealSignResult = result;
    }

    public static OnSealSignResultListener getSealSignListener(SignatureActivity activity) {
        return activity.sealSignListener;
    }

    public static AnySignSealMemcache getSealIdentityProvider() {
        return AnySignSealMemcache.getInstance();
    }
}
