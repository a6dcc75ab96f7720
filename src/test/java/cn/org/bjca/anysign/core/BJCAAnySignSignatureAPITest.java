/*
 * Tests the signature API from the app's entry point. open adds a signature object, may start OCR
 * against a local HwrServer, shows the dialog, and builds BJCAAnySignSignatureActivity from the
 * intent the host started. Strokes are dispatched as touch sequences and buttons are found by
 * their visible text; the main looper is then idled so posted work runs. The Listener holds the
 * last result and counts cancels, which lets the tests check confirm, cancel, rejected recognition
 * and the double and multi-word boards. The static helpers stroke, find and press are reused by
 * other test classes.
 */
package cn.org.bjca.anysign.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.org.bjca.anysign.HwrServer;
import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;
import cn.org.bjca.anysign.core.UI.BJCADoubleSignatureView;
import cn.org.bjca.anysign.core.domain.BJCAAnySignSignResult;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BJCAAnySignSignatureAPITest {

    /**
     * Only the latest result is kept, while cancels counts every onCancel call.
     */
    static class Listener implements BJCAAnySignOnSignatureResultListener {
        BJCAAnySignSignResult result;
        int cancels;

        @Override
        public void onSignResult(BJCAAnySignSignResult signResult) {
            result = signResult;
        }

        @Override
        public void onCancel() {
            cancels++;
        }

        @Override
        public void onDismiss() {
        }
    }

    /** The app's way in: the API starts the signature screen for the object added. */
    static BJCAAnySignSignatureActivity open(BJCAAnySignSignatureObj obj, Listener listener, BJCAAnySignOCRCapture ocr) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BJCAAnySignSignatureAPI api = new BJCAAnySignSignatureAPI(host);
        // Each setup call returns 0 on success. Asserting each one makes a setup failure show up
        // here and not in a later, less clear assert.
        assertEquals(0, api.addSignatureObj(obj));
        api.setOnSignatureResultListener(listener);
        if (ocr != null) {
            assertEquals(0, api.startOCR(ocr));
        }
        assertEquals(0, api.showSignatureDialog());
        // The signature screen is a plain started activity, not one started for a result, so its
        // intent comes from the host's started list.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(BJCAAnySignSignatureActivity.class, intent).setup().get();
    }

    /**
     * xy holds x,y pairs: the first pair is DOWN, the last pair is UP and the rest are MOVE. Event
     * times advance 10 ms per array index, which is 20 ms per point. A single pair sends only
     * DOWN, because i == 0 is checked first.
     */
    public static void stroke(View board, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, xy[i], xy[i + 1], 0);
            // dispatchTouchEvent goes through the view's full touch path, including any touch
            // listeners.
            board.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Searches depth-first and returns the first TextView (buttons included) whose text equals the
     * given text exactly, or null if there is none.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sends only ACTION_DOWN at (5, 5), so it suits buttons that act on touch down; pressUp exists
     * for those that need the release. It then idles so the work the press posted has run.
     */
    public static void press(Activity activity, String text) {
        View button = find(activity.getWindow().getDecorView(), text);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0);
        button.dispatchTouchEvent(down);
        down.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(Listener listener) throws InterruptedException {
        // Stops on the first result or the first toast of any kind, whichever comes first, after
        // at most about 25 s.
        for (int i = 0; i < 1000 && listener.result == null && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void drawnSignatureIsConfirmedToTheListener() throws InterruptedException {
        BJCAAnySignSignatureObj obj = new BJCAAnySignSignatureObj();
        obj.title = "请签名";
        Listener listener = new Listener();
        BJCAAnySignSignatureActivity activity = open(obj, listener, null);

        // Confirming an empty board shows a prompt toast and produces no result.
        press(activity, "确定");
        assertEquals("请输入签名信息", ShadowToast.getTextOfLatestToast());
        assertNull(listener.result);

        stroke(activity.singleInputApi.touchView, 40, 40, 80, 90, 140, 120, 200, 130);
        press(activity, "确定");
        assertNull(listener.result); // within a second of the last touch: ignored
        // Waits out the one-second window after the last touch, so the next confirm is accepted.
        Thread.sleep(1000);
        press(activity, "确定");

        assertNotNull(listener.result);
        assertEquals(0, listener.result.resultCode);
        // The stroke spans x 40..200, which is 160 px, so the returned image is cut to the strokes
        // rather than the whole board.
        assertTrue(listener.result.signature.getWidth() >= 160 && listener.result.signature.getWidth() < 200);
        // The four touched points yield five lines in the track string.
        assertEquals(5, listener.result.pointStrackString.split("\n").length);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boardThatCannotBeBuiltClosesTheScreen() {
        BJCAAnySignSignatureObj obj = new BJCAAnySignSignatureObj();
        // customSignature replaces the built-in board. Throwing from showSignatureDialog checks
        // that the screen closes instead of staying open without a board.
        obj.customSignature = new BJCAAnySignAbsSingleInputApi(Robolectric.buildActivity(Activity.class).get(), obj) {
            @Override
            public void showSignatureDialog() {
                throw new IllegalStateException("board not built");
            }
        };
        BJCAAnySignSignatureActivity activity = open(obj, new Listener(), null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelReachesTheListener() {
        Listener listener = new Listener();
        BJCAAnySignSignatureActivity activity = open(new BJCAAnySignSignatureObj(), listener, null);
        press(activity, "取消");
        // One press on the button labelled 取消 gives exactly one onCancel and no result.
        assertEquals(1, listener.cancels);
        assertNull(listener.result);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recognizedNameIsConfirmed() throws Exception {
        try (HwrServer server = new HwrServer()) {
            // The signed name is the second candidate, so a match does not have to be the first
            // candidate.
            server.candidates = new String[] {"张", "张三"};
            BJCAAnySignSignatureObj obj = new BJCAAnySignSignatureObj();
            obj.isdistinguish = true;
            obj.signName = "张三";
            BJCAAnySignOCRCapture ocr = new BJCAAnySignOCRCapture();
            // The OCR capture's IPAddress is the address the recognition request is sent to.
            ocr.IPAddress = server.url();
            Listener listener = new Listener();
            BJCAAnySignSignatureActivity activity = open(obj, listener, ocr);

            stroke(activity.singleInputApi.touchView, 40, 40, 80, 90, 140, 120);
            press(activity, "确定");
            await(listener);

            assertEquals(1, server.requests);
            assertNotNull(listener.result);
            assertNotNull(listener.result.signature);
        }
    }

    @Test
    public void misrecognizedNameIsRejectedAndCounted() throws Exception {
        try (HwrServer server = new HwrServer()) {
            server.candidates = new String[] {"李四"};
            BJCAAnySignSignatureObj obj = new BJCAAnySignSignatureObj();
            obj.isdistinguish = true;
            obj.signName = "张三";
            obj.distinguishErrorText = "识别错误";
            BJCAAnySignOCRCapture ocr = new BJCAAnySignOCRCapture();
            ocr.IPAddress = server.url();
            Listener listener = new Listener();
            BJCAAnySignSignatureActivity activity = open(obj, listener, ocr);

            stroke(activity.singleInputApi.touchView, 40, 40, 80, 90, 140, 120);
            press(activity, "确定");
            await(listener);

            assertNull(listener.result);
            assertEquals("识别错误", ShadowToast.getTextOfLatestToast());
            // A rejection increments the error counter and clears the board (isDrawn is false) so
            // the user can write again.
            assertEquals(1, BJCAAnySignAbsSingleInputApi.getDistinguishErrorCount(activity.singleInputApi));
            assertTrue(!activity.singleInputApi.touchView.isDrawn);
        }
    }

    @Test
    public void doubleViewJoinsTheWrittenWords() {
        BJCAAnySignSignatureObj obj = new BJCAAnySignSignatureObj();
        obj.signatureBoardType = BJCASignatureBoardType.BJCAAnySignDoubleViewType;
        obj.doubleViewScale = 0.5;
        Listener listener = new Listener();
        BJCAAnySignSignatureActivity activity = open(obj, listener, null);
        // The double view is the first child of the activity's content view.
        BJCADoubleSignatureView view = (BJCADoubleSignatureView) ((ViewGroup) activity.contentView).getChildAt(0);

        stroke(view.boards[0], 10, 10, 30, 40, 50, 60);
        stroke(view.boards[1], 10, 10, 20, 70);
        // One stroke on each of the two boards joins into a single word.
        assertEquals(1, view.words.size());
        view.confirmButton.performClick();

        assertEquals(0, listener.result.resultCode);
        assertNotNull(listener.result.signature);
        // Three points plus two points give at least seven track lines.
        assertTrue(listener.result.pointStrackString.split("\n").length >= 7);
    }

    @Test
    public void multiwordBoardTakesOneWordAtATime() {
        BJCAAnySignSignatureObj obj = new BJCAAnySignSignatureObj();
        obj.signatureBoardType = BJCASignatureBoardType.BJCAAnySignMultiwordType;
        obj.signName = "张三";
        Listener listener = new Listener();
        BJCAAnySignSignatureActivity activity = open(obj, listener, null);
        BJCAAnySignAbsSingleInputApi api = activity.singleInputApi;
        // The multi-word board asks for one character at a time, starting with the first character
        // of signName.
        assertEquals("张", api.textView.getText().toString());

        stroke(api.touchView, 20, 20, 60, 80, 100, 90);
        // After one idle second the board commits the written character: it saves that character's
        // bitmap and moves the prompt to the next character.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, api.singleBitmaps.size());
        assertEquals("三", api.textView.getText().toString());
        // Confirming before every character has been written shows a toast and returns no result.
        pressUp(api, "确定");
        assertEquals("请您将确认信息输入完毕", ShadowToast.getTextOfLatestToast());

        stroke(api.touchView, 30, 30, 70, 40);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, api.singleBitmaps.size());
        pressUp(api, "确定");

        assertEquals(0, listener.result.resultCode);
        // The final signature places the per-character bitmaps side by side, so its width is the
        // sum of their widths.
        assertEquals(api.singleBitmaps.get(0).getWidth() + api.singleBitmaps.get(1).getWidth(),
                listener.result.signature.getWidth());
        String track = listener.result.pointStrackString;
        // Counts the "-1,0,0\n" separators by dividing the length they remove by their own length.
        // Two separators means one per word.
        assertEquals(2, (track.length() - track.replace("-1,0,0\n", "").length()) / "-1,0,0\n".length());
    }

    /**
     * Like press, but it sends DOWN followed by UP and searches only inside the single-input view.
     */
    static void pressUp(BJCAAnySignAbsSingleInputApi api, String text) {
        View button = find(api.getMySingleView(), text);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, 5, 5, 0);
            button.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
