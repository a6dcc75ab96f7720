/*
 * Covers the settings and about screens and the screens reached from them, mostly by clicking
 * their bindings and reading the intents they start through Robolectric shadows. Server-backed
 * tests sign in against a PortalServer first, while the font-size and crash tests run without one.
 * The update test downloads an APK and installs it through a FileProvider URI. That needs
 * sameStorageAsTheApp, so the app's saved folder and the provider's roots agree with this test's
 * storage.
 */
package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.download.AppSettings;
import app.download.UserStore;
import app.network.AppUpdateManager;
import app.res.config.AppConfig;

import androidx.core.content.FileProvider;
import app.network.HttpClientProvider;
import app.ui.binding.BaseLibraryRunner;
import app.util.SpUtils;

import com.fensato.easyworkapp.R;
import com.fensato.easyworkapp.app.CrashHandler;
import com.fensato.easyworkapp.module.AppVersion;
import com.fensato.easyworkapp.ui.webview.WebViewActivity;
import com.fensato.easyworkapp.ui.webview.WebViewActivityOAuth;
import com.fensato.easyworkapp.ui.webview.WebViewAlterInfoActivity;

import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import portal.PortalServer;

/** Settings, font size, version check with download and install, crash restart, the support and placeholder screens. */
@RunWith(BaseLibraryRunner.class)
public class SettingsTest {
    @Test
    public void settingsOpenThePortalsEditPagesFontSizeAndAppDetails() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // The password entry opens the edit-info web screen, whose URL is fetched below.
            settings.binding.tvAlterPassword.performClick();
            Intent edit = Shadows.shadowOf(settings).getNextStartedActivity();
            assertEquals(WebViewAlterInfoActivity.class.getName(), edit.getComponent().getClassName());
            // the signed-in session passes the OAuth page straight to the password page with a code
            try (okhttp3.Response r = HttpClientProvider.getClient().newBuilder().followRedirects(false).build()
                    .newCall(new Request.Builder().url(edit.getStringExtra("webViewUrl")).build()).execute()) {
                // Redirects are turned off, so the first response's Location header is checked
                // directly. The header also serves as the failure message.
                assertTrue(r.header("Location"), r.header("Location").startsWith("https://portal.example:9091/am/custom/editPswd.html?code="));
            }
            settings.binding.tvAlterPhone.performClick();
            // The phone entry opens another edit page, matched by its file name.
            assertTrue(Shadows.shadowOf(settings).getNextStartedActivity().getStringExtra("webViewUrl").contains("editPhone.html"));
            settings.binding.tvFontSize.performClick();
            assertEquals(FontSizeActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
            settings.binding.tvBackground.performClick();
            // This intent is read from the application's shadow rather than from the activity's.
            Intent details = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            // The data URI names this app's package, so the details screen opens for this app.
            assertEquals("package:com.fensato.easyworkapp", details.getDataString());
        }
    }

    @Test
    public void chosenFontSizeIsSavedAndAppliedAfterTheRestart() {
        AppSettings.getInstance().init(1);
        FontSizeActivity font = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        // Position 3 of the size bar maps to a scale of 1.25, which the back key then saves.
        font.binding.fontSizeView.setDefaultPosition(3);
        // Back saves the choice under the key read next, finishes the screen, and restarts into
        // the OAuth web screen.
        font.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With a default of 0, only a saved value passes. The 0.001 tolerance covers float
        // comparison.
        assertEquals(1.25f, (Float) SpUtils.getParam(font, "字体大小调整", 0f), 0.001f);
        assertTrue(font.isFinishing());
        assertEquals(WebViewActivityOAuth.class.getName(), Shadows.shadowOf(font).getNextStartedActivity().getComponent().getClassName());
        // A new activity built after the restart picks up the saved scale in its configuration.
        CityActivity next = Robolectric.buildActivity(CityActivity.class).setup().get();
        assertEquals(1.25f, next.getResources().getConfiguration().fontScale, 0.001f);
        // CityActivity is a placeholder that shows only this text.
        assertEquals("开发中...", next.binding.tvContent.getText().toString());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            // Storage must match before the download, so the file lands where FileProvider looks
            // for it.
            sameStorageAsTheApp();
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            AppUpdateManager.getInstance().checkVersion(about, false);
            // The version check is asynchronous, and the dialog appears once the server answers.
            MainActivityTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            // The message starts with the current and latest version numbers.
            assertTrue(((TextView) update.findViewById(R.id.message)).getText().toString().startsWith("当前版本1.0.0,最新版本1.2.0"));
            // Accepting starts the download, and the install intent starts when the download
            // completes.
            update.findViewById(R.id.btn_yes).performClick();
            MainActivityTest.await(() -> Shadows.shadowOf(about).peekNextStartedActivity() != null);
            Intent install = Shadows.shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The file's path under external storage, mapped by FileProvider to the external root
            // of its authority.
            assertEquals("content://com.fensato.easyworkapp.fileprovider/external/EasyWorkApp_tfscjg/apk/easywork-1.2.0.apk", install.getDataString());
            // The progress label reads 100% once the download finishes.
            assertEquals("100%", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_progress)).getText().toString());

            // a forced update can't be declined; the same version only says it is current
            AppUpdateManager.getInstance().showUpdateDialog(about, new AppVersion("2.0.0", "必须升级", "files/x.apk", 1, ""), false);
            // The fourth argument, 1, marks the update as forced, so the decline button is hidden.
            assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_no).getVisibility());
            AppUpdateManager.getInstance().showUpdateDialog(about, new AppVersion("1.0.0", "", "", 0, ""), false);
            // A version equal to the current 1.0.0 shows a toast instead of a dialog.
            assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The app keeps its folders' paths from its first start, and FileProvider its roots; under Robolectric each test
     * gets new storage, so point it there and let FileProvider read its roots again.
     */
    static void sameStorageAsTheApp() throws Exception {
        // External storage is set to the parent of AppConfig.appDir, the folder path the app kept.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.appDir).getParentFile().toPath());
        // FileProvider's static cache of path roots, keyed by authority. Clearing it makes the
        // next URI lookup rebuild the roots against the new storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void crashRestartsIntoTheLauncherAndTheHintShowsTheError() {
        AppSettings.getInstance().init(1);
        // The handler is invoked by hand with the current thread, and untilExit must report exit
        // 0.
        assertEquals("exit 0", LoginActivityTest.untilExit(
                () -> CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"))));
        ShadowAlarmManager alarms = Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // The restart is the next scheduled alarm, whose PendingIntent holds the intent it will
        // start.
        ShadowPendingIntent restart = Shadows.shadowOf(alarms.getNextScheduledAlarm().operation);
        assertEquals(WebViewActivityOAuth.class.getName(), restart.getSavedIntent().getComponent().getClassName());
        // A toast is also shown before the restart.
        assertEquals("程序异常，应用将重启", ShadowToast.getTextOfLatestToast());

        // The error is built here so its message and first stack frame are known for the check
        // below.
        Exception error = new IllegalArgumentException("坏的参数");
        CrashHintActivity hint = Robolectric.buildActivity(CrashHintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CrashHintActivity.class).putExtra("throwable", error)).setup().get();
        // The log must start with the message followed directly by the first frame's text, with no
        // separator.
        assertTrue(hint.binding.logText.getText().toString().startsWith("坏的参数" + error.getStackTrace()[0]));
    }

    @Test
    public void supportPageOpensAnyUrlWithTheTokenAndColdChainShows() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            String token = UserStore.INSTANCE.getUserInfo().token_id;
            TcSupportActivity support = Robolectric.buildActivity(TcSupportActivity.class).setup().get();
            // The second field starts out as "token=" plus the signed-in token.
            assertEquals("token=" + token, support.binding.secondEditText.getText().toString());
            // The spaces around the address are trimmed before it is used.
            support.binding.firstEditText.setText(" https://portal.example:9091/oa/#/home ");
            support.binding.rightButton.performClick();
            Intent page = Shadows.shadowOf(support).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            // The token is added with "?token=" after the whole trimmed address, which here means
            // after its hash part.
            assertEquals("https://portal.example:9091/oa/#/home?token=" + token, page.getStringExtra("webViewUrl"));
            // The cold-chain screen only has to start and set its title.
            assertEquals("冷链追溯", Robolectric.buildActivity(ColdChainActivity.class).setup().get().getTitle().toString());
        }
    }
}
