/*
 * Tests the signature screen as the signing API starts it. open seeds the singleton memcache with
 * one SignatureObj and the Listener, starts the screen through AndroidUtils with index 200 plus
 * Cid, and rebuilds the activity from the captured intent. The tests confirm a drawn signature and
 * check what lands on the object and the rule, check that a recorded video file becomes evidence,
 * and check that cancel reports the index. Listener is shared with the other test classes here.
 */
package cn.org.bjca.anysign.android.api.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.domain.BJCAAnySignAVType;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.AndroidUtils;
import cn.org.bjca.anysign.android.api.core.utils.codec.Base64Codec;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureAPITest;

/**
 * The signing API's signature screen, started the way the API starts it (AndroidUtils with index
 * 200 + Cid) for a signature set up on the session's memcache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureActivityTest {

    /**
     * Keeps the last SignResult and the last cancelled index, where -1 means no cancel. onDismiss
     * is ignored.
     */
    static class Listener implements OnSignatureResultListener {
        SignResult result;
        int cancelledIndex = -1;

        @Override
        public void onSignResult(SignResult signResult) {
            result = signResult;
        }

        @Override
        public void onCancel(int index, SignatureType signType) {
            cancelledIndex = index;
        }

        @Override
        public void onDismiss(int index, SignatureType signType) {
        }
    }

    static SignatureActivity open(SignatureObj obj, Listener listener) {
        AnySignMemcache memcache = AnySignMemcache.getInstance();
        // The memcache is a singleton shared across tests, so it is cleared first or objects from
        // earlier tests would remain.
        memcache.clearAll();
        // The object is added to both the signature object list and the signature list before the
        // screen is started.
        memcache.getSignatureObjs().add(obj);
        memcache.getSignatures().add(obj);
        memcache.setOnSignatureResultListener(listener);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidUtils.startSignatureActivity(host, 200 + obj.Cid, "signature");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
    }

    @Test
    public void confirmedSignatureFillsTheRequestAndReachesTheListener() {
        SignRule rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_XYZ);
        rule.setXYZRule(new SignRule.XYZRule(84, 523, 200, 411, 0, "dp"));
        SignatureObj obj = new SignatureObj(2, rule, new Signer("李白", "123456789012345678"));
        obj.penColor = Color.RED;
        Listener listener = new Listener();
        SignatureActivity activity = open(obj, listener);

        View board = activity.singleInputApi.touchView;
        // Every event shares down time t and comes 10 ms after the one before it. The first is
        // DOWN, the last is UP and the middle one is MOVE.
        long t = SystemClock.uptimeMillis();
        float[][] points = {{30, 40}, {90, 100}, {150, 90}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, points[i][0], points[i][1], 0));
        }
        BJCAAnySignSignatureAPITest.press(activity, "确定");

        assertEquals(2, listener.result.signIndex);
        assertEquals(SignatureType.SIGN_TYPE_SIGN, listener.result.signType);
        assertEquals(0, listener.result.resultCode);
        assertNotNull(listener.result.signature);
        assertNotNull(obj.SignImage);
        assertEquals("李白", obj.Points.P10Data.UName);
        // The colour is stored as a decimal string with the alpha byte masked off: Color.RED &
        // 0xffffff is 0xFF0000, which gives 16711680.
        assertEquals(Integer.toString(Color.RED & 0xffffff), obj.Points.CertOID.Script.Color);
        assertEquals("4", obj.Points.CertOID.Script.Count);
        int width = listener.result.signature.getWidth();
        // The rule's right edge becomes its left edge plus the image width in dp. For example, an
        // image 200 dp wide gives 84 + 200 = 284.
        assertEquals(84 + ConfigManager.getInstance(activity).pixelToDp(width), rule.getXYZRule().Right);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoEvidenceHoldsTheRecordedFile() throws Exception {
        SignatureObj obj = new SignatureObj(3, SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD), new Signer("李白", "1"));
        obj.openCamera = true;
        obj.bjcaAnySignAVType = BJCAAnySignAVType.BJCAAnySign_AVType_VIDEO;
        SignatureActivity activity = open(obj, new Listener());
        byte[] video = "recorded video".getBytes(StandardCharsets.UTF_8);
        // Writing bytes into the video view's file before confirming is what gives the evidence
        // its content.
        try (FileOutputStream out = new FileOutputStream(activity.singleInputApi.videoView.file)) {
            out.write(video);
        }
        BJCAAnySignSignatureAPITest.stroke(activity.singleInputApi.touchView, 30, 40, 90, 100, 150, 90);
        BJCAAnySignSignatureAPITest.press(activity, "确定");

        // The recording is the first data entry, stored as MP4 with its bytes Base64-encoded.
        DataObj evidence = AnySignMemcache.getInstance().getDatas().get(0);
        assertEquals("video/mp4", evidence.Format);
        assertEquals(Base64Codec.encode(video), evidence.Data);
    }

    @Test
    public void cancelReportsTheSignatureIndex() {
        SignatureObj obj = new SignatureObj(5, SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD), new Signer("张三", "1"));
        Listener listener = new Listener();
        SignatureActivity activity = open(obj, listener);
        // Pressing cancel reports the Cid (5) and finishes the screen.
        BJCAAnySignSignatureAPITest.press(activity, "取消");
        assertEquals(5, listener.cancelledIndex);
        assertTrue(activity.isFinishing());
    }
}
