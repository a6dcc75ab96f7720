/*
 * Shared fixture for the signet tests. The constructor starts a server from a JSON data file,
 * builds a host activity, and stores APP_ID and SERV_URL in AppConfig so that flows started from
 * this host reach that server. The static helpers take the system's part after jump(): openCore
 * starts the queued intent, scanned answers the scan request, enterPin fills the PIN dialog, and
 * await pumps the main looper until a condition holds or 30 seconds pass.
 */
package cn.org.bjca.signet.component;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.util.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import signet.SignetServer;

/** The stand-in server, a host screen, and driving SignetCoreApiActivity the way the system would. */
public class SignetTestSupport {

    public final SignetServer server;
    public final Activity host;

    public SignetTestSupport() throws Exception {
        server = new SignetServer(Paths.get("stubs/server/signet/signet-data.json"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.putValue(host, "APP_ID", "APP_PORTAL");
        AppConfig.putValue(host, "SERV_URL", server.url());
    }

    /** Opens the activity the last jump() asked for. */
    public SignetCoreApiActivity openCore() {
        // getNextStartedActivity consumes the queued intent, so each jump() can be opened only
        // once. A null here means jump() started nothing.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SignetCoreApiActivity.class, intent).setup().get();
    }

    /** Answers the scan the activity asked for with the given code content. */
    public static void scanned(SignetCoreApiActivity core, String content) {
        // Replies RESULT_OK with the content under SCAN_RESULT to the activity's pending
        // for-result request. With no pending request, reading .intent throws
        // NullPointerException.
        Intent scan = shadowOf(core).getNextStartedActivityForResult().intent;
        shadowOf(core).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", content));
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs the posted main-thread work, and the short sleep gives worker threads
            // time to post theirs.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a result set during the last pass
        // still counts.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Types the PIN into the PIN dialog now shown and confirms it. */
    public static void enterPin(String pin) throws InterruptedException {
        // Waits until the latest dialog is showing and its view tree holds a text field, so an
        // earlier dialog without one is not taken for the PIN dialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && editText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        editText(dialog.getWindow().getDecorView()).setText(pin);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the click runs the work the confirm button posts before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first EditText found, or null if there is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
