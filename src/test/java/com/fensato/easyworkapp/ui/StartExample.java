package com.fensato.easyworkapp.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.download.UserStore;
import app.ui.binding.BaseLibraryRunner;

import com.fensato.easyworkapp.ui.webview.WebViewActivityOAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/**
 * The start (README: `mvn -B test -Dtest=StartExample`), with the host's part played here: the stand-in portal on this
 * machine, MyApplication (made by Robolectric from the manifest), then the launcher WebViewActivityOAuth as Android
 * starts it. Its signing-certificate check stays in force: the package has no certificate here, so the launcher says so
 * and calls System.exit(0), which this example refuses only to show it (LoginActivityTest.untilExit). The run then
 * begins behind the check, through the launcher's code that follows it: its web client handed the OAuth page's
 * redirect with a code, which signs in through LoginViewModel.loginByCode, and MainActivity opened with the intent the
 * launcher starts, printing what its first screen shows.
 */
@RunWith(BaseLibraryRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            ActivityController<WebViewActivityOAuth> controller = Robolectric.buildActivity(WebViewActivityOAuth.class);
            String exit = LoginActivityTest.untilExit(controller::create);
            System.out.println("Launcher: \"" + ShadowToast.getTextOfLatestToast() + "\", then " + exit);

            System.out.println("Behind the check: the OAuth page's redirect code, LoginViewModel.loginByCode");
            WebViewActivityOAuth launcher = controller.start().get();
            LoginActivityTest.redirectWithCode(launcher);
            System.out.println("Signed in: " + UserStore.INSTANCE.getUserInfo().account + " (" + UserStore.INSTANCE.getUserInfo().realName + ")");
            Intent intent = Shadows.shadowOf(launcher).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            long shown = System.currentTimeMillis() + 4000;
            MainActivityTest.await(() -> System.currentTimeMillis() > shown);
            System.out.println("MainActivity shows:");
            print(main.getWindow().getDecorView());
        }
    }

    /** Prints the text of every shown TextView, in the order of the view tree. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
