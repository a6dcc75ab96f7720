/*
 * Drives the whole signing flow in one test method, with three helpers that poll rather than wait
 * on callbacks. run() is the single loop: it idles the main looper, and it builds each activity
 * the application starts meanwhile and stores it in the screen field. The test reads that field to
 * reach screens it never launches itself. dialog() is run() with a predicate over Robolectric's
 * shown dialogs, and find() walks a view tree depth-first to reach widgets that have no usable id.
 * The steps depend on order: the certificate is requested first, then the handwriting, then
 * signing with the PIN that SignActivity kept.
 */
package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.download.UserStore;
import com.fensato.easyworkapp.module.UserInfo;
import com.fensato.easyworkapp.R;
import com.huawei.hms.ml.scan.HmsScan;
import app.ui.binding.BaseLibraryRunner;

import cn.org.bjca.anysign.component.signatureview.AnySignSignatureView;
import cn.org.bjca.signet.component.seal.activity.SignetSealApiActivity;
import cn.org.bjca.unifysdk.demo.MyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ca.CaServer;
import portal.PortalServer;

/**
 * The main screen's sign entry against the CA stand-in at the app's fixed hosts: no certificate, so one is requested
 * with an auth code and the user's PIN and shown; the handwriting drawn on the seal screen; a data item signed with the
 * PIN (a wrong PIN refused), and one whose code is scanned (SignHelper) while the stored user's signing id is not
 * yet known; the certificate cleared.
 */
@RunWith(BaseLibraryRunner.class)
public class SignActivityTest {
    /**
     * Holds the activity that run() built most recently from an intent the application started. It
     * stays null until the first such start and is replaced by each later one, so after the seal
     * dialog is confirmed it holds SignetSealApiActivity.
     */
    private Activity screen;

    @Test
    public void certificateIsRequestedShownUsedToSignAndCleared() throws Exception {
        // The CA server is created outside the try-with-resources, and the finally block stops it
        // even when the portal start or an assertion fails.
        CaServer ca = new CaServer(URI.create("https://ca.example:10201"), "YOUR_HMAC_SECRET");
        try (PortalServer portal = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // msspId is filled in some time after sign-in, and the sign jobs below are created for
            // this id, so the test waits for it before reading it.
            run(() -> !TextUtils.isEmpty(UserStore.INSTANCE.getUserInfo().msspId));
            String msspId = UserStore.INSTANCE.getUserInfo().msspId;
            main.findViewById(R.id.ll_nav_sign).performClick();
            // Advancing the looper's clock by 300 ms lets posted and delayed work run before the
            // started intent is read from MainActivity's shadow.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            SignActivity sign = Robolectric.buildActivity(SignActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

            // Confirming the download prompt starts the certificate request. The seal dialog and
            // the owner text that follow are awaited rather than assumed to be there.
            dialog("是否下载证书").btnOk.performClick();
            MyDialog handwriting = dialog("签章");
            TextView owner = sign.findViewById(R.id.detailText);
            run(() -> owner.getText().length() > 0);
            assertEquals("证书所有人:" + UserStore.INSTANCE.getUserInfo().user_name, owner.getText().toString());

            // Confirming the seal dialog starts the SDK's seal screen, and run() builds it into
            // screen, which is what the predicate checks.
            handwriting.btnOk.performClick();
            run(() -> screen instanceof SignetSealApiActivity);
            AnySignSignatureView pad = find(screen.getWindow().getDecorView(), AnySignSignatureView.class, null);
            pad.draw(new Canvas(Bitmap.createBitmap(pad.width, pad.height, Bitmap.Config.ARGB_8888)));
            long t = SystemClock.uptimeMillis();
            // Sends 31 events 20 ms apart. At i=0 the event is ACTION_DOWN at (20, 40). At i=30 it
            // is ACTION_UP at (170, 40), because 30 % 5 = 0. Every other event is ACTION_MOVE,
            // with x stepping by 5 and y cycling through 40, 48, 56, 64 and 72, which together
            // make one stroke.
            for (int i = 0; i <= 30; i++)
                pad.onTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN
                        : i == 30 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 20 + i * 5, 40 + (i % 5) * 8, 0));
            // The SDK screen's confirm control is found by its text through find(), since the test
            // holds no id for it.
            find(screen.getWindow().getDecorView(), TextView.class, "确认").performClick();
            ImageView picture = sign.findViewById(R.id.iconView);
            // A non-null drawable on the icon view shows that the seal screen's result reached
            // SignActivity.
            run(() -> picture.getDrawable() != null);

            // signatureOf(job) stays null until the app signs the job, so polling it tells the
            // test whether a sign attempt succeeded.
            String job = ca.createSignJob(msspId, "请假单", "同意".getBytes("UTF-8"));
            String pin = sign.pin;
            // The PIN that SignActivity kept is set aside and replaced with a wrong seven-digit
            // one. On this screen the cancel button is the one that signs.
            sign.pin = "0000000";
            // The toast count is captured before the click, so only a toast raised by this attempt
            // ends the wait.
            int toasts = ShadowToast.shownToastCount();
            sign.findViewById(R.id.cancelButton).performClick();
            run(() -> ShadowToast.shownToastCount() > toasts);
            assertNull(ca.signatureOf(job));
            // Restoring the saved PIN makes the same button sign the same job.
            sign.pin = pin;
            sign.findViewById(R.id.cancelButton).performClick();
            run(() -> ca.signatureOf(job) != null);
            assertNotNull(ca.signatureOf(job));

            // The job is created while msspId is still known. The id is then cleared and saved, so
            // the scan runs with no id stored for the user.
            String scanned = ca.createSignJob(msspId, "报销单", new byte[]{1});
            UserInfo user = UserStore.INSTANCE.getUserInfo();
            user.msspId = null;
            UserStore.INSTANCE.saveUserInfo(user);
            main.findViewById(R.id.ll_nav_scan).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // receiveResult hands MainActivity the scanner's answer directly: an HmsScan whose
            // JSON gives the CA's sign path in "u" and the job id in "o".
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
                    new HmsScan("{\"u\":\"https://ca.example:10201/coss/mobile/v1/sign\",\"o\":\"" + scanned + "\"}")));
            run(() -> ca.signatureOf(scanned) != null);
            assertNotNull(ca.signatureOf(scanned));

            // After the delete prompt is confirmed, the confirm button is hidden and the owner
            // text is emptied.
            sign.findViewById(R.id.confirmButton).performClick();
            dialog("是否删除签名").btnOk.performClick();
            assertEquals(View.GONE, sign.findViewById(R.id.confirmButton).getVisibility());
            assertEquals("", owner.getText().toString());
        } finally {
            ca.stop();
        }
    }

    /** The app's dialog with the given title or right button, once it shows. */
    private MyDialog dialog(String text) throws Exception {
        // A one-element array lets the lambda, which cannot assign a local, hand back the match.
        // When several dialogs match, the last one in shown order wins.
        MyDialog[] found = new MyDialog[1];
        run(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof MyDialog && d.isShowing() && (text.equals(((MyDialog) d).title) || text.equals(((MyDialog) d).rightText)))
                    found[0] = (MyDialog) d;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Idles the main looper until the condition holds (at most 60 s), opening each screen that the app starts
     * meanwhile (the SDK's own screens).
     */
    private void run(BooleanSupplier done) throws Exception {
        // Stops when done holds or after 60 s of wall time. On timeout it returns without failing,
        // and the caller's next assertion reports the problem. The 5 ms sleep lets work on other
        // threads progress between idles.
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so a screen handled here is not seen
            // again by the test. Each one is built with setup() from its class name.
            Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null)
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** The first view under root of the given class (and showing the given text, if any). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // A text filter casts root to TextView, so it is only meant for TextView types.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString())))
            return (T) root;
        // Searches depth-first in child order and returns the first match. It returns null when
        // nothing under root matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null)
                return found;
        }
        return null;
    }
}
