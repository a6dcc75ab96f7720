/*
 * Runs the demo activity end to end for its first signature. It initialises the API, taps sign,
 * answers the signing notice and the check page with its agreements, and has the check page call a
 * local IdentityServer loaded from a JSON data file. Declining the notice starts nothing.
 * Declining the agreements offers a way back or a way to give up, and giving up reports an error
 * to the listener. A name that does not match the ID number leaves the page open with a toast,
 * while a matching name starts the signature screen, whose result carries the identity result.
 */
package cn.org.bjca.anysign.android.api.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import cn.org.bjca.anysign.android.api.core.SignatureActivityTest.Listener;
import cn.org.bjca.anysign.android.api.core.UI.SignPage;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentityEntry;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureAPITest;
import cn.org.bjca.unifysdk.demo.xss.msps.TestSPSAPIActivity;
import identity.IdentityServer;

/**
 * The demo's first signature asks for the online identity check: the signing notice, the check page
 * with its agreements, the identity service (the stand-in at the address view_config.json sets), then
 * the signature screen; declining leads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentityCheckTest {

    @Test
    public void signatureOpensOnlyAfterTheIdentityCheckPasses() throws Exception {
        // The server reads its records from the JSON file, and try-with-resources closes it when
        // the test ends.
        try (IdentityServer server = IdentityServer.start("http://identity.example:23707/auth", Paths.get("stubs/server/identity/identity-data.json"))) {
            TestSPSAPIActivity sps = Robolectric.buildActivity(TestSPSAPIActivity.class).setup().get();
            sps.initApi.performClick();
            Listener listener = new Listener();
            sps.api.setOnSignatureResultListener(listener);

            sps.sign.performClick();
            // Declining the notice starts no activity.
            click(ShadowDialog.getLatestDialog(), "不同意");
            assertNull(shadowOf(sps).getNextStartedActivity());

            // the agreements declined, then kept ("返回" opens the page again), then given up
            sps.sign.performClick();
            // Taking the back option reopens the check page, which is why disagree is pressed a
            // second time.
            click(ShadowDialog.getLatestDialog(), "同意并继续");
            ((SignPage) ShadowDialog.getLatestDialog()).disagreeButton.performClick();
            click(ShadowDialog.getLatestDialog(), "返回");
            ((SignPage) ShadowDialog.getLatestDialog()).disagreeButton.performClick();
            click(ShadowDialog.getLatestDialog(), "放弃签名");
            assertEquals(31000909, listener.result.resultCode);
            assertEquals(0, listener.result.signIndex);
            // The result is cleared so that the later assertions on listener.result see only the
            // final signing.
            listener.result = null;

            // a name that the ID number does not belong to is refused: no signature screen
            sps.api.findSignature(0).Signer.UName = "李四";
            SignPage page = agreeAndCheck(sps);
            assertEquals("姓名与身份证号不一致", ShadowToast.getTextOfLatestToast());
            assertTrue(page.isShowing());
            assertNull(shadowOf(sps).getNextStartedActivity());
            // The page is dismissed so that getLatestDialog in the next round returns the new
            // page.
            page.dismiss();

            sps.api.findSignature(0).Signer.UName = "签名人名字";
            agreeAndCheck(sps);
            Intent intent = shadowOf(sps).getNextStartedActivity();
            // Index 200 is 200 plus Cid 0, the same scheme the signature screen test uses.
            assertEquals(200, intent.getIntExtra("index", 0));
            IdentityEntry entry = AnySignMemcache.getInstance().getIdenfityObjs().get(0);
            assertEquals("SUCCESS", entry.identityResult);
            // The signature screen is built from the captured intent and signed. Its result
            // carries the SUCCESS that the identity check stored.
            SignatureActivity board = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
            BJCAAnySignSignatureAPITest.stroke(board.singleInputApi.touchView, 30, 40, 90, 100, 150, 90);
            BJCAAnySignSignatureAPITest.press(board, "确定");
            assertEquals("SUCCESS", listener.result.bjcaIdentityResult);
            assertEquals(0, listener.result.signIndex);
        }
    }

    /**
     * Resets toasts, then taps sign, accepts the notice and agrees on the check page. It then
     * polls up to 1000 times, 20 ms apart, idling the looper, until a toast appears or the page
     * closes. That covers both outcomes, refused and passed, and on a timeout the caller's
     * assertions fail.
     */
    static SignPage agreeAndCheck(TestSPSAPIActivity sps) throws InterruptedException {
        ShadowToast.reset();
        sps.sign.performClick();
        click(ShadowDialog.getLatestDialog(), "同意并继续");
        SignPage page = (SignPage) ShadowDialog.getLatestDialog();
        page.agreeButton.performClick();
        for (int i = 0; i < 1000 && ShadowToast.shownToastCount() == 0 && page.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    /**
     * Finds the view with this text under the dialog's decor view, clicks it, and idles the looper
     * so the next dialog or activity is in place before the caller continues.
     */
    static void click(Dialog dialog, String text) {
        BJCAAnySignSignatureAPITest.find(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
