package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.download.AppSettings;
import app.download.UserStore;
import app.network.HttpClientProvider;
import app.ui.binding.BaseLibraryRunner;
import app.viewmodel2.LoginViewModel;

import com.fensato.easyworkapp.app.MyApplication;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import portal.PortalServer;

/**
 * Behind the launcher's check (which sets AppSettings' state): the OAuth page's redirect code signs the user in through
 * LoginViewModel.loginByCode against the stand-in portal, and the main screen opens for that user.
 */
@RunWith(BaseLibraryRunner.class)
public class MainActivityTest {
    @Test
    public void oauthCodeSignsInAndOpensTheMainScreen() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            signIn();
            assertEquals("zhangwei", UserStore.INSTANCE.getUserInfo().account);
            Robolectric.buildActivity(MainActivity.class).setup().get();
        }
    }

    /** Behind the launcher's check: its state, then the OAuth code signing in through LoginViewModel. */
    static void signIn() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppSettings.getInstance().init(1);
        MutableLiveData<Boolean> signedIn = new LoginViewModel(app).loginByCode(app, oauthCode());
        await(() -> signedIn.getValue() != null);
        assertEquals(Boolean.TRUE, signedIn.getValue());
    }

    /** Runs the main looper until the condition holds: answers from the server arrive on it. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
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
