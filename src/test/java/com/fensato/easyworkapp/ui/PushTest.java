/*
 * Checks the app's push handling through Robolectric shadows. It covers the alias and badge stored
 * in the push library's shared preferences, the broadcasts sent and handled for registration,
 * custom messages and opened notifications, and the FloatService overlay for an incoming call.
 * Broadcast checks depend on idling the main looper so that queued deliveries run. actions() lists
 * recorded actions in the same order as getBroadcastIntents, so an index found in one selects the
 * matching intent in the other.
 */
package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.binding.BaseLibraryRunner;

import com.fensato.easyworkapp.service.FloatService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import portal.PortalServer;

/** Push through the JPush stand-in (registration, alias, badge, messages, notifications) and the incoming-call overlay. */
@RunWith(BaseLibraryRunner.class)
public class PushTest {
    /**
     * JUnit builds a new instance for each test, so both fields are fetched again every time.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The push library's preferences file, from which the alias and badge are read back.
     */
    final SharedPreferences push = app.getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE);

    /** The alias is the account on sign-in and is deleted on switching account; the main screen clears the badge. */
    @Test
    public void aliasFollowsTheAccountAndTheBadgeIsCleared() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            assertEquals("zhangwei", push.getString("alias", null));
            // commit writes synchronously, so the badge is already 3 when MainActivity starts.
            push.edit().putInt("badge", 3).commit();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With a default of -1, this passes only if 0 was actually written.
            assertEquals(0, push.getInt("badge", -1));
            main.logoutAndSwitchAccount(main);
            assertFalse(push.contains("alias"));
        }
    }

    /** What the push service delivers reaches PushMessageService: registration, a custom message, an opened notification. */
    @Test
    public void pushBroadcastsAreHandledByTheReceiver() {
        // Runs the work queued at app start, which includes sending the registration broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(actions().contains("com.jiguang.demo.register"));
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "meeting moved"));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "Notice").putExtra("cn.jpush.android.ALERT", "Meeting at 3"));
        // Delivers both broadcasts. The receiver's own broadcast and its activity start are
        // recorded while this runs.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Takes the index of the last SERVICE_MESSAGE action and uses it on the intent list. If
        // none was sent, the index is -1 and get throws.
        assertEquals("meeting moved", sent.get(actions().lastIndexOf("cn.jpush.android.intent.SERVICE_MESSAGE")).getStringExtra("msg"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Builds the screen from the intent the opened notification started, so its title and
        // content come from that intent.
        PushTestActivity screen = Robolectric.buildActivity(PushTestActivity.class, opened).setup().get();
        assertEquals("Notice", screen.title);
        assertEquals("Meeting at 3", screen.content);
    }

    /** An incoming call's number shows in the overlay window of a foreground service (notifications off too); the close
     * command removes it; a sticky restart's null intent does nothing. */
    @Test
    public void incomingCallOverlayShowsTheNumber() {
        ShadowSettings.setCanDrawOverlays(true);
        // Notifications are turned off, yet a foreground notification is still expected below.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        FloatService.Companion.startFloatWindow(app, "13800000000");
        Intent open = shadowOf(app).getNextStartedService();
        // create and then startCommand(0, 1) run the service's lifecycle with the start intent as
        // its first start.
        FloatService service = Robolectric.buildService(FloatService.class, open).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // The overlay is taken to be the most recently added window view.
        View overlay = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals("13800000000来电啦！！！", ((TextView) ((ViewGroup) overlay).findViewById(com.sun.baselibrary.R.id.tv_float_name)).getText().toString());
        // Stopping sends another start intent carrying the close command, which is delivered by
        // hand on the next line.
        FloatService.Companion.stopFloatWindow(app);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertFalse(windows.getViews().contains(overlay));
        // A null intent, as a sticky restart delivers. The test passes as long as this throws
        // nothing.
        service.onStartCommand(null, 0, 3);
    }

    /**
     * Collects the actions of all recorded broadcasts in the order they were sent.
     */
    List<String> actions() {
        List<String> out = new java.util.ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) out.add(i.getAction());
        return out;
    }
}
