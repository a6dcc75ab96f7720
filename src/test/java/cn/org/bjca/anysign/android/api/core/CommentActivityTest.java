/*
 * Tests the comment screen by going through SignatureAPI under Robolectric. Each test builds an
 * API on a host activity with one CommentObj, has the API start the comment screen, and rebuilds
 * the started CommentActivity from the captured intent. Static helpers reach into the dialog's
 * static root layout and doodle view to write cells, tap buttons and read back the grid. A
 * Listener records the result or the cancelled index. The controller field holds the screen opened
 * last so the @After hook can tear it down. The recognition tests point the API at a local
 * HwrServer and poll the main looper until its answers have been handled.
 */
package cn.org.bjca.anysign.android.api.core;

import static cn.org.bjca.anysign.core.BJCAAnySignSignatureAPITest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.org.bjca.anysign.HwrServer;
import cn.org.bjca.anysign.android.api.core.SignatureActivityTest.Listener;
import cn.org.bjca.anysign.android.api.core.UI.DoodleCell;
import cn.org.bjca.anysign.android.api.core.UI.SignPageView;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.core.BJCAAnySignOCRCapture;

/**
 * The handwritten comment grid, opened as the signing API opens it (showCommentDialog), written
 * cell by cell and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentActivityTest {

    ActivityController<CommentActivity> controller;

    /**
     * The host activity must be real, because api.context is cast to Activity to pull the intent
     * that showCommentDialog started. setup() then runs create, start and resume on the rebuilt
     * screen. Being an instance method, it ties the controller to this test object.
     */
    CommentActivity open(SignatureAPI api, int index) {
        assertEquals(SignatureAPI.SUCCESS, api.showCommentDialog(index));
        controller = Robolectric.buildActivity(CommentActivity.class,
                shadowOf((Activity) api.context).getNextStartedActivity());
        return controller.setup().get();
    }

    /** A finished screen is destroyed, as Android does, which ends the comment session. */
    @After
    public void destroy() {
        // A screen that is still showing is left alone. Only a finished one gets the rest of the
        // lifecycle, so the comment session closes as it would on a device.
        if (controller != null && controller.get().isFinishing()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The default comment is Scrollable, with seven words to a line in a 350 by 100 area and a red
     * pen of size 6. Tests override the input type, the size and the recognition fields as they
     * need.
     */
    static CommentObj comment(int cid, String commitment) {
        CommentObj obj = new CommentObj(cid, SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD), new Signer("周八", "222"));
        obj.mass_dlg_type = CommentInputType.Scrollable;
        obj.commitment = commitment;
        obj.lineMax = 7;
        obj.single_width = 350;
        obj.single_height = 100;
        obj.penColor = Color.RED;
        obj.penSize = 6;
        return obj;
    }


    /**
     * The touch starts and ends at (5, 5) inside the view. The looper is then idled so that any
     * click handling posted to the main thread runs before the caller asserts.
     */
    static void tap(View button) {
        stroke(button, 5, 5, 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast holds only for the Scrollable input type. The other types are reached through
     * getSignView or the raw doodle view instead.
     */
    static GridScrollableDoodleView grid(CommentActivity activity) {
        return (GridScrollableDoodleView) SignPageView.getDoodleView(
                CommentDialog.getCommentView(SignSessionManager.getSignCore(activity.presenter)));
    }

    /** The OK button: first of the row under the editor. */
    static View okButton(CommentActivity activity) {
        // rootLayout is static, so it always refers to the dialog built most recently. Child 1 is
        // the button row: index 0 is OK and index 2 is cancel.
        ViewGroup root = CommentDialog.rootLayout;
        return ((ViewGroup) root.getChildAt(1)).getChildAt(0);
    }

    /** Writes each cell of the grid (writeAll) or all but the last. */
    static void write(GridScrollableDoodleView grid, boolean writeAll) {
        // Leaving out the last cell is how a test gets a grid that is not fully written.
        int n = GridScrollableDoodleView.getCells(grid).size() - (writeAll ? 0 : 1);
        for (int i = 0; i < n; i++) {
            // The cell list is fetched again on each pass rather than held, and every cell gets
            // the same three-point stroke.
            stroke(GridScrollableDoodleView.getCells(grid).get(i), 20, 60, 40, 70, 60, 90);
        }
    }

    /**
     * Channel "999999" is set before the comment is added. The add must return SUCCESS or the test
     * stops here.
     */
    static SignatureAPI api(Listener listener, CommentObj obj) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignatureAPI api = new SignatureAPI(host);
        api.setChannel("999999");
        api.setOnSignatureResultListener(listener);
        assertEquals(SignatureAPI.SUCCESS, api.addCommentObj(obj));
        return api;
    }

    @Test
    public void writtenGridComesBackAsTheCommentImage() {
        Listener listener = new Listener();
        CommentObj obj = comment(1, "本人已阅读并理解");
        SignatureAPI api = api(listener, obj);
        CommentActivity activity = open(api, 1);
        GridScrollableDoodleView grid = grid(activity);
        // The commitment has eight characters and the grid shows eight cells, one for each.
        assertEquals(8, GridScrollableDoodleView.getCells(grid).size());

        write(grid, true);
        tap(okButton(activity));

        // The result carries the Cid (1) as its index, a comment sign type and result code 0.
        assertEquals(1, listener.result.signIndex);
        assertEquals(SignatureType.SIGN_TYPE_COMMENT, listener.result.signType);
        assertEquals(0, listener.result.resultCode);
        // 7 words of 50 to a line (350 / 7, the height fitting two lines in 100): two lines
        assertEquals(7 * 50, listener.result.signature.getWidth());
        assertEquals(2 * 50, listener.result.signature.getHeight());
        assertNotNull(obj.SignImage);
        assertTrue(activity.isFinishing());
        // The only object registered on this API now has its image, so the API reports it is ready
        // to generate.
        assertEquals(SignatureAPI.SUCCESS, api.isReadyToGen());
    }

    @Test
    public void unwrittenCellKeepsTheScreenOpenAndCancelReportsIt() {
        Listener listener = new Listener();
        CommentObj obj = comment(2, "同意");
        SignatureAPI api = api(listener, obj);
        CommentActivity activity = open(api, 2);
        GridScrollableDoodleView grid = grid(activity);

        // With one cell left blank, OK neither reports a result nor finishes the screen.
        write(grid, false);
        tap(okButton(activity));
        assertNull(listener.result);
        assertFalse(activity.isFinishing());

        // the delete icon (top right) wipes a written cell
        DoodleCell first = GridScrollableDoodleView.getCells(grid).get(0);
        assertTrue(first.hasInk());
        // A touch 2 pixels in from the right and top edges lands on the delete icon, which clears
        // the cell's ink.
        stroke(first, first.cellWidth - 2, 2, first.cellWidth - 2, 2);
        assertFalse(first.hasInk());
        assertFalse(grid.checkPressedHints());

        // Index 2 of the button row is cancel. It reports the Cid through onCancel and closes the
        // screen.
        View cancel = ((ViewGroup) ((ViewGroup) CommentDialog.rootLayout.getChildAt(1))).getChildAt(2);
        tap(cancel);
        assertEquals(2, listener.cancelledIndex);
        assertTrue(activity.isFinishing());
        // Nothing was confirmed, so the API is still not ready.
        assertEquals(SignatureAPI.ERROR_NOT_READY, api.isReadyToGen());
    }

    /**
     * Polls at most 1000 times, 25 ms apart (about 25 seconds), until the cell's hint is enabled
     * and its ink matches the expected state. The looper is idled each time so recognition
     * callbacks posted to the main thread can run. A timeout returns quietly, and the assertions
     * that follow report the failure.
     */
    static void await(DoodleCell cell, boolean inked) throws InterruptedException {
        GridScrollableDoodleView.HintObject hint = cell.hint();
        for (int i = 0; i < 1000 && !(hint.isEnabled() && cell.hasInk() == inked); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The server answers with the first character of the commitment. The first cell keeps its ink;
     * the second cell, which expects the other character, is wiped. Once the server's answer is
     * changed, rewriting the second cell keeps it.
     */
    @Test
    public void eachWordIsRecognisedAgainstItsHintAndAWrongOneIsWiped() throws Exception {
        try (HwrServer server = new HwrServer()) {
            server.candidates = new String[] {"同"};
            BJCAAnySignOCRCapture ocr = new BJCAAnySignOCRCapture();
            ocr.IPAddress = server.url();
            Listener listener = new Listener();
            CommentObj obj = comment(3, "同意");
            obj.isdistinguish = true;
            SignatureAPI api = api(listener, obj);
            // startOCR must come before the screen opens so that recognition against the local
            // server is in place when cells are written.
            api.startOCR(ocr);
            CommentActivity activity = open(api, 3);
            GridScrollableDoodleView grid = grid(activity);
            DoodleCell first = GridScrollableDoodleView.getCells(grid).get(0);
            DoodleCell second = GridScrollableDoodleView.getCells(grid).get(1);

            stroke(first, 20, 60, 40, 70, 60, 90);
            // One cell is written out of the grid, so the grid is not yet full.
            assertFalse(grid.isAllFilled());
            await(first, true);
            assertTrue(first.hint().isEnabled());
            stroke(second, 20, 60, 40, 70, 60, 90);
            await(second, false);
            assertFalse(second.hasInk());
            // Each of the two strokes sent exactly one request.
            assertEquals(2, server.requests);

            server.candidates = new String[] {"意"};
            stroke(second, 30, 60, 50, 80, 70, 90);
            await(second, true);
            tap(okButton(activity));
            // The rewrite is the third request. Confirming with OK adds none.
            assertEquals(3, server.requests);
            assertEquals(3, listener.result.signIndex);
            assertNotNull(obj.SignImage);
        }
    }

    @Test
    public void whiteBoardNeedsWritingAndFitsItIntoTheCommentSize() {
        Listener listener = new Listener();
        CommentObj obj = comment(4, "同意");
        obj.mass_dlg_type = CommentInputType.WhiteBoard;
        obj.single_width = 300;
        obj.single_height = 100;
        SignatureAPI api = api(listener, obj);
        CommentActivity activity = open(api, 4);
        View board = (View) SignPageView.getDoodleView(
                CommentDialog.getCommentView(SignSessionManager.getSignCore(activity.presenter)));
        ViewGroup buttons = (ViewGroup) CommentDialog.rootLayout.getChildAt(1);

        // OK on a blank board gives no result.
        tap(buttons.getChildAt(0));
        assertNull(listener.result);
        // written, then rubbed out with the eraser: nothing left to confirm
        stroke(board, 100, 100, 400, 150, 700, 300);
        tap(buttons.getChildAt(2));
        // The same stroke and button are used a second time, and the board is then left with
        // nothing to confirm.
        stroke(board, 100, 100, 400, 150, 700, 300);
        tap(buttons.getChildAt(2));
        tap(buttons.getChildAt(0));
        assertNull(listener.result);
        stroke(board, 100, 100, 400, 150, 700, 300);
        tap(buttons.getChildAt(0));

        assertEquals(4, listener.result.signIndex);
        // 600 by 200 written, fitted into 300 by 100
        assertTrue(listener.result.signature.getWidth() <= 300);
        assertTrue(listener.result.signature.getHeight() <= 100);
        // At least one side reaches its bound to within a pixel. For example, 600 by 200 scaled to
        // fit 300 by 100 gives exactly 300 by 100.
        assertTrue(listener.result.signature.getWidth() >= 299 || listener.result.signature.getHeight() >= 99);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void normalCommentIsWrittenOneWordAtATime() {
        Listener listener = new Listener();
        CommentObj obj = comment(5, "同意");
        obj.mass_dlg_type = CommentInputType.Normal;
        obj.single_width = 300;
        obj.single_height = 300;
        obj.lineMax = 10;
        SignatureAPI api = api(listener, obj);
        CommentActivity activity = open(api, 5);
        CommentDialog dialog = SignSessionManager.getSignCore(activity.presenter);
        // In the Normal layout the button row is the last child of the root.
        ViewGroup buttons = (ViewGroup) CommentDialog.rootLayout.getChildAt(CommentDialog.rootLayout.getChildCount() - 1);

        for (int i = 0; i < 2; i++) {
            // Each word is written on the single sign view. Advancing the clock by two seconds
            // lets any delayed handling of the word run before the next one, giving two images for
            // two words.
            stroke(CommentDialog.getSignView(dialog), 20, 60, 40, 70, 60, 90);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        assertEquals(2, CommentDialog.getImageList(dialog).size());
        tap(buttons.getChildAt(0));

        assertEquals(5, listener.result.signIndex);
        assertNotNull(obj.SignImage);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongWordsKeepTheCellUntilTheErrorLimitThenGoInUnrecognised() throws Exception {
        try (HwrServer server = new HwrServer()) {
            // The server's answer never matches either character of the commitment, so every
            // recognised word is wrong. With ocrErrorTime 2, the first two wrong words are
            // rejected and the third is taken without recognition.
            server.candidates = new String[] {"不"};
            BJCAAnySignOCRCapture ocr = new BJCAAnySignOCRCapture();
            ocr.IPAddress = server.url();
            for (String orientation : new String[] {"port", "land"}) {
                // The same flow runs in portrait and then in landscape, which loads the other
                // layout.
                RuntimeEnvironment.setQualifiers("+" + orientation);
                // The request count and the toasts are reset so that each orientation is counted
                // on its own.
                server.requests = 0;
                ShadowToast.reset();
                CommentObj obj = comment(6, "同意");
                obj.mass_dlg_type = CommentInputType.Normal;
                obj.single_width = obj.single_height = 300;
                obj.isdistinguish = true;
                obj.ocrErrorTime = 2;
                obj.distinguishErrorText = "请重写";
                SignatureAPI api = api(new Listener(), obj);
                api.startOCR(ocr);
                CommentDialog dialog = SignSessionManager.getSignCore(open(api, 6).presenter);
                // The current index is noted before writing so the end of the pass can compare it.
                int cell = CommentDialog.getCurrentIndex(dialog);
                for (int word = 1; word <= 3; word++) {
                    stroke(CommentDialog.getSignView(dialog), 20, 60, 40, 70, 60, 90);
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
                    // Each word ends either in a toast (rejected) or an image (accepted). The loop
                    // waits until their sum reaches the number of words written so far.
                    for (int i = 0; i < 1000 && ShadowToast.shownToastCount() + CommentDialog.getImageList(dialog).size() < word; i++) {
                        Thread.sleep(25);
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                    // Only the first two words reach the server: min(word, 2) gives 1, 2, 2.
                    assertEquals(orientation, Math.min(word, 2), server.requests);
                    // word / 3 gives 0, 0, 1, so only the third word is added.
                    assertEquals(orientation, word / 3, CommentDialog.getImageList(dialog).size());
                }
                assertEquals("请重写", ShadowToast.getTextOfLatestToast());
                assertEquals(cell, CommentDialog.getCurrentIndex(dialog));
                // The screen is finished and destroyed here, inside the loop, so the next
                // orientation starts clean. Clearing controller keeps the @After hook from acting
                // on it again.
                controller.get().finish();
                destroy();
                controller = null;
            }
        }
    }
}
