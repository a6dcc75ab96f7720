/*
 * Runs two Robolectric tests of the web page screens. The first starts the account-editing page
 * against a local portal server, has its web view report a download and checks two things: the
 * file saved in the app's download folder holds the bytes the server serves, and it is opened with
 * a VIEW intent of the file's type. The second hands a console message to ChromeClient and checks
 * the log entry it writes.
 */
package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.jsbridge.ChromeClient;
import app.res.config.AppConfig;
import app.ui.binding.BaseLibraryRunner;

import com.fensato.easyworkapp.ui.webview.WebViewAlterInfoActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import portal.PortalServer;

/** The web page screens around the bridge: a page's download, and the page's console in the log. */
@RunWith(BaseLibraryRunner.class)
public class WebViewActivityTest {
    @Test
    public void accountPageDownloadsAFileAndOpensIt() throws Exception {
        // The try block closes the server when the test ends, even when an assertion fails.
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            Application app = WebJsBridgeTest.behindLauncher();
            // A plain activity is the caller of start; the intent that start sends is read back
            // from the application's shadow and used to build the page activity.
            WebViewAlterInfoActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "个人信息",
                    "https://portal.example:9091/am/custom/editPhone.html");
            Intent page = shadowOf(app).getNextStartedActivity();
            WebViewAlterInfoActivity a = Robolectric.buildActivity(WebViewAlterInfoActivity.class, page).setup().get();
            String url = "https://portal.example:9091/unionportal-api/files/banner-b1.png";
            // Calls the download listener as the WebView would, with the file's URL and its MIME
            // type image/png.
            shadowOf(a.bridgeWebView).getDownloadListener().onDownloadStart(url, "", null, "image/png", 0);
            // The opening intent is not started at once, so the test polls until one is there
            // before taking it.
            MainActivityTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " image/png", open.getAction() + " " + open.getType());
            // The expected name is the URL's last path segment, banner-b1.png.
            File saved = new File(AppConfig.downloadDir, "banner-b1.png");
            // fetch reads the same URL from the server, so the saved file must match it byte for
            // byte.
            assertArrayEquals(WebJsBridgeTest.fetch(url), Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void consoleMessageIsLoggedWithItsLine() throws Exception {
        new ChromeClient(WebJsBridgeTest.open()).onConsoleMessage("页面已加载", 12, "app.js");
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("[子应用console]");
        // Only the newest entry under the tag is checked, so earlier entries under it don't
        // matter.
        assertEquals("sourceID: app.js lineNumber: 12 message: 页面已加载", logs.get(logs.size() - 1).msg);
    }
}
