/*
 * Robolectric tests that drive the demo menu activity and the signing screens it opens. The first
 * test clicks each menu button, checks which activity it starts and which "encAlg" extra it
 * carries, and then builds that activity from the captured intent. It then checks that the SPS
 * screen's init click shows a success toast and sets the recognition address. The batch test
 * checks that signing and packing both toast before the API is initialised. The R3 test runs init,
 * sign, the signature board, preview and packing in that order, because each step depends on the
 * state left by the one before.
 */
package cn.org.bjca.unifysdk.demo.xss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.org.bjca.anysign.android.api.core.SignatureActivity;
import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureAPITest;
import cn.org.bjca.unifysdk.demo.R;
import cn.org.bjca.unifysdk.demo.xss.R3.TestBatchAPIActivity;
import cn.org.bjca.unifysdk.demo.xss.R3.TestR3APIActivity;
import cn.org.bjca.unifysdk.demo.xss.msds.TestSDSAPIActivity;
import cn.org.bjca.unifysdk.demo.xss.msps.TestBatchActicity;
import cn.org.bjca.unifysdk.demo.xss.msps.TestSPSAPIActivity;
import cn.org.bjca.unifysdk.demo.xss.plugin.TestPluginAPIActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XSSMainActivityTest {

    @Test
    public void menuOpensEachTestScreen() {
        XSSMainActivity menu = Robolectric.buildActivity(XSSMainActivity.class).setup().get();
        // Each row holds the button to click, the activity class it must start, and the expected
        // "encAlg" extra; null rows expect no extra, because getStringExtra returns null for a
        // missing key.
        Object[][] entries = {
                {menu.msps_rsa, TestSPSAPIActivity.class, "RSA"}, {menu.msps_sm2, TestSPSAPIActivity.class, "SM2"},
                {menu.msds_rsa, TestSDSAPIActivity.class, "RSA"}, {menu.msds_sm2, TestSDSAPIActivity.class, "SM2"},
                {menu.msps_batch, TestBatchActicity.class, null}, {menu.r3, TestR3APIActivity.class, null},
                {menu.r3_batch, TestBatchAPIActivity.class, null}, {menu.plugin, TestPluginAPIActivity.class, null}};
        for (Object[] entry : entries) {
            ((Button) entry[0]).performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so every loop
            // pass reads only the intent its own click started.
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            assertEquals(entry[2], intent.getStringExtra("encAlg"));
            // Building the target with the captured intent checks that each screen can be set up
            // from exactly what the menu sends.
            Robolectric.buildActivity(((Class<?>) entry[1]).asSubclass(android.app.Activity.class), intent).setup();
        }

        // the SPS screen sets up its signatures and comments; recognition goes where view_config.json says
        TestSPSAPIActivity sps = Robolectric.buildActivity(TestSPSAPIActivity.class).setup().get();
        sps.initApi.performClick();
        assertEquals("初始化API成功", ShadowToast.getTextOfLatestToast());
        assertEquals("http://localhost:11204/HWRV2/RecvServlet", BJCAAnySignOCRObj.getSingleton().capture.IPAddress);
    }

    @Test
    public void batchScreenAsksForInitBeforeSigningOrPacking() {
        TestBatchActicity batch = Robolectric.buildActivity(TestBatchActicity.class).setup().get();
        batch.findViewById(R.id.sps_batch_sign).performClick();
        assertEquals("请先初始化API", ShadowToast.getTextOfLatestToast());
        batch.findViewById(R.id.sps_batch_gendata).performClick();
        // shownToastCount counts every toast shown so far, so a count of 2 means the pack click
        // added exactly one toast after the sign click's.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void r3ScreenSignsThroughTheSigningApi() throws Exception {
        TestR3APIActivity screen = Robolectric.buildActivity(TestR3APIActivity.class).setup().get();
        screen.sign.performClick();
        // Before initAPI, sign starts nothing; the later sign click only opens the board because
        // init has run.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        screen.initAPI.performClick();
        screen.sign.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        SignatureActivity board = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        // The stroke goes onto the board's touch view before "确定" is pressed, so the confirm step
        // has ink to turn into an image.
        BJCAAnySignSignatureAPITest.stroke(board.singleInputApi.touchView, 30, 40, 90, 100, 150, 90);
        BJCAAnySignSignatureAPITest.press(board, "确定");

        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(preview);
        ImageView image = (ImageView) shadowOf(preview).getView();
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        // Besides the preview dialog, the api's own signature record must hold the image, because
        // packing reads from the api and not from the dialog.
        assertTrue(screen.api.api.findSignature(20).SignImage != null);

        // the photo and the recording are still missing
        screen.gen_data.performClick();
        assertEquals("打包失败！", ShadowToast.getTextOfLatestToast());

        // the screen's recording (AMR in a 3gp container) goes in as audio
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.takeRecording.performClick();
        // A file named anysign_audio.amr is written into the cache directory between start and
        // stop, so stopping has bytes to store.
        Files.write(new File(screen.getCacheDir(), "anysign_audio.amr").toPath(), new byte[] {1, 2});
        screen.api.plugin.stopAudioRecording(true);
        // The first entry in the api's memcache is the recording, and its Format must be the 3gpp
        // audio type rather than an AMR type.
        assertEquals("audio/3gpp", screen.api.api.memcache.getDatas().get(0).Format);
    }

}
