package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.download.AppSettings;
import app.download.UserStore;
import app.network.HttpClientProvider;
import app.ui.binding.BaseLibraryRunner;
import app.viewmodel2.LoginViewModel;

import com.fensato.easyworkapp.R;
import com.fensato.easyworkapp.app.MyApplication;
import com.fensato.easyworkapp.ui.webview.WebViewActivity;
import com.fensato.easyworkapp.ui.webview.WebViewActivityOAuth;
import com.fensato.easyworkapp.ui.webview.WebViewAlterInfoActivity;
import com.flyco.tablayout.CommonTabLayout;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import portal.PortalServer;

/**
 * Behind the launcher's check (which sets AppSettings' state): the OAuth page's redirect code signs the user in through
 * LoginViewModel.loginByCode against the stand-in portal, and the main screen opens for that user: its drawer, tabs,
 * badge, EventBus messages, push routing, switch account and logout.
 */
@RunWith(BaseLibraryRunner.class)
public class MainActivityTest {
    /** The drawer shows the signed-in user; its rows open the message list, the card manager and the version check. */
    @Test
    public void oauthCodeSignsInAndOpensTheMainScreen() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            signIn();
            assertEquals("zhangwei", UserStore.INSTANCE.getUserInfo().account);
            String token = UserStore.INSTANCE.getUserInfo().getAccess_token(); // the app here is a release build: its session is not logged
            assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg != null && l.msg.contains(token)));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View header = main.binding.navigationView.getHeaderView(0);
            assertEquals("张伟", ((TextView) header.findViewById(R.id.tv_username)).getText().toString());
            assertEquals(MessageListActivity.class.getName(), clickRow(main, R.id.ll_nav_notify).getComponent().getClassName());
            CardManagerActivity cards = Robolectric.buildActivity(CardManagerActivity.class, clickRow(main, R.id.ll_nav_card_manage)).setup().get();
            RecyclerView sections = cards.findViewById(R.id.recyclerView);
            assertEquals(4, sections.getAdapter().getItemCount()); // the home sections, "added" and "not added" marks
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog startUp = ShadowAlertDialog.getLatestAlertDialog();
            clickRow(main, R.id.ll_nav_check_update);
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != startUp);
            TextView version = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message);
            assertTrue(version.getText().toString().startsWith("当前版本1.0.0,最新版本1.2.0"));
        }
    }

    /** The five tabs, the to-do badge from the server and the EventBus messages that the web pages send. */
    @Test
    public void tabsBadgeAndMessagesSwitchTheShell() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            signIn();
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = c.get();
            CommonTabLayout tabs = main.binding.tabLayout;
            View badge = ((ViewGroup) tabs.getChildAt(1)).getChildAt(1);
            await(() -> badge.getVisibility() == View.VISIBLE);
            tabs.getChildAt(4).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.getHomeFragment().isHidden());
            assertFalse(main.getAppStoreFragment().isHidden());
            assertEquals("应用中心", main.titleView.getText().toString());
            EventBus.getDefault().post("backToHome");
            assertEquals(0, tabs.getCurrentTab());
            EventBus.getDefault().post("switchIndex");
            assertEquals(4, tabs.getCurrentTab());
            tabs.hideMsg(1);
            EventBus.getDefault().post("webViewClosed");
            await(() -> badge.getVisibility() == View.VISIBLE);
            TextView marquee = main.getHomeFragment().binding.marqueeText;
            await(() -> "年终考核安排".contentEquals(marquee.getText()));
            marquee.setText("");
            EventBus.getDefault().post("msgReaded");
            await(() -> "年终考核安排".contentEquals(marquee.getText()));
            c.pause().stop().destroy();
            assertFalse(EventBus.getDefault().isRegistered(main));
        }
    }

    /** A notification's type: 1 opens the message list, 2 its page. */
    @Test
    public void pushTypeOpensMessagesOrItsPage() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            signIn();
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", 1)).setup();
            assertEquals(MessageListActivity.class.getName(), Shadows.shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
            c.newIntent(new Intent().putExtra("type", 2).putExtra("mTitle", "待办提醒").putExtra("mUrl", "https://portal.example:9091/oa/#/task/t1"));
            Intent page = Shadows.shadowOf(c.get()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://portal.example:9091/oa/#/task/t1", page.getStringExtra("webViewUrl"));
        }
    }

    /** Switch account returns to the launcher with the stored user cleared; logout clears it and ends the app. */
    @Test
    public void switchAccountAndLogoutClearTheUser() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            signIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            clickRow(main, R.id.ll_nav_relogin);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
            Intent launcher = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivityOAuth.class.getName(), launcher.getComponent().getClassName());
            assertTrue(launcher.getBooleanExtra("isClear", false));
            assertTrue(main.isFinishing());
            assertNull(UserStore.INSTANCE.getUserInfo().account);

            signIn();
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            clickRow(again, R.id.ll_nav_exit);
            View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm);
            assertEquals("exit 0", LoginActivityTest.untilExit(confirm::performClick));
            assertNull(UserStore.INSTANCE.getUserInfo().account);
        }
    }

    /** The account and notice pages' screen shows the title and page that its caller hands it. */
    @Test
    public void alterInfoPageShowsWhatItIsHanded() {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).get();
        WebViewAlterInfoActivity.start(caller, "用户协议", "https://portal.example:9091/supervision/用户协议.html");
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        WebViewAlterInfoActivity page = Robolectric.buildActivity(WebViewAlterInfoActivity.class, started).create().get();
        assertEquals("用户协议", page.getTitle().toString());
        assertEquals("https://portal.example:9091/supervision/用户协议.html", Shadows.shadowOf(page.bridgeWebView).getLastLoadedUrl());
    }

    /** Taps a drawer row and lets its delayed action run; returns the screen it started, if any. */
    static Intent clickRow(MainActivity main, int id) {
        main.binding.navigationView.getHeaderView(0).findViewById(id).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    /** Behind the launcher's check: its state, then the OAuth code signing in through LoginViewModel. */
    static void signIn() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppSettings.getInstance().init(1);
        MutableLiveData<Boolean> signedIn = new LoginViewModel(app).loginByCode(app, oauthCode());
        await(() -> signedIn.getValue() != null);
        assertEquals(Boolean.TRUE, signedIn.getValue());
    }

    /** Runs the main looper until the condition holds (at most 20 s): answers from the server arrive on it. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the browser does on the OAuth page: posts the sign-in form and reads the code from the redirect. */
    static String oauthCode() throws Exception {
        Request form = new Request.Builder().url("https://portal.example:9091/am/oauth2/authorize")
                .post(new FormBody.Builder().add("client_id", "YOUR_CLIENT_ID").add("response_type", "code")
                        .add("redirect_uri", "https://portal.example:9091/redirect").add("scope", "uid")
                        .add("username", "zhangwei").add("password", "Zw@2024").build()).build();
        try (okhttp3.Response r = HttpClientProvider.getClient().newBuilder().followRedirects(false).build()
                .newCall(form).execute()) {
            String location = r.header("Location");
            return location.substring(location.indexOf("code=") + 5);
        }
    }
}
