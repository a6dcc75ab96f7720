package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.download.AppSettings;
import app.download.UserStore;
import app.viewmodel2.LoginViewModel;

import com.fensato.easyworkapp.app.MyApplication;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import portal.PortalServer;

@RunWith(app.ui.binding.BaseLibraryRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {
    static PortalServer server;

    @BeforeClass public static void start() throws Exception { server = PortalServer.start("https://portal.example:9091"); }
    @AfterClass public static void stop() { server.close(); }

    /** The OAuth page answers the signed-in form with a redirect carrying the code, as the browser would follow it. */
    static String oauthCode() throws Exception {
        OkHttpClient http = app.network.HttpClientProvider.getClient().newBuilder().followRedirects(false).build();
        Request r = new Request.Builder().url("https://portal.example:9091/am/oauth2/authorize")
                .post(new FormBody.Builder().add("client_id", "YOUR_CLIENT_ID").add("response_type", "code")
                        .add("redirect_uri", "https://portal.example:9091/redirect").add("scope", "uid")
                        .add("username", "zhangwei").add("password", "Zw@2024").build()).build();
        try (okhttp3.Response c = http.newCall(new Request.Builder().url("https://portal.example:9091/unionportal-api/blade-auth/oauth/captcha").build()).execute()) {
            System.out.println("CAPTCHA " + c.code());
        } catch (Exception e) { System.out.println("CAPTCHA FAIL " + e); }
        try (okhttp3.Response resp = http.newCall(r).execute()) {
            String loc = resp.header("Location");
            return loc.substring(loc.indexOf("code=") + 5);
        }
    }

    @Test
    public void signedInUserOpensTheMainScreen() throws Exception {
        AppSettings.getInstance().init(1);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        MutableLiveData<Boolean> ok = new LoginViewModel(app).loginByCode(app, oauthCode());
        for (int i = 0; i < 100 && ok.getValue() == null; i++) { Thread.sleep(50); Shadows.shadowOf(Looper.getMainLooper()).idle(); }
        assertEquals(Boolean.TRUE, ok.getValue());
        assertEquals("zhangwei", UserStore.INSTANCE.getUserInfo().getAccount());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main);
    }
}
