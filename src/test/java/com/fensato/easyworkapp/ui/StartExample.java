package com.fensato.easyworkapp.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.download.UserStore;
import app.ui.binding.BaseLibraryRunner;

import com.fensato.easyworkapp.ui.webview.WebViewActivityOAuth;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/**
 * The start (README: `mvn -B test -Dtest=StartExample`), with the host's part played here: the stand-in portal on this
 * machine, MyApplication (made by Robolectric from the manifest), then the launcher WebViewActivityOAuth as Android
 * starts it. Its signing-certificate check stays in force: the package has no certificate here, so the launcher says so
 * and calls System.exit(0), which this example catches only to show it. The run then begins behind the check, through
 * the code that follows it: the OAuth page's redirect code signing in through LoginViewModel.loginByCode, and
 * MainActivity opened as the launcher opens it, printing what its first screen shows.
 */
@RunWith(BaseLibraryRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            SecurityManager before = System.getSecurityManager();
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission permission) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("System.exit(" + status + ")");
                }
            });
            try {
                Robolectric.buildActivity(WebViewActivityOAuth.class).setup();
                System.out.println("Launcher: opened");
            } catch (RuntimeException e) {
                System.out.println("Launcher: \"" + ShadowToast.getTextOfLatestToast() + "\", then " + rootCause(e).getMessage());
            } finally {
                System.setSecurityManager(before);
            }

            System.out.println("Behind the check: the OAuth page's code, LoginViewModel.loginByCode");
            MainActivityTest.signIn();
            System.out.println("Signed in: " + UserStore.INSTANCE.getUserInfo().account + " (" + UserStore.INSTANCE.getUserInfo().realName + ")");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 0);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            MainActivityTest.await(() -> false);
            System.out.println("MainActivity shows:");
            print(main.getWindow().getDecorView());
        }
    }

    private static Throwable rootCause(Throwable e) {
        return e.getCause() == null ? e : rootCause(e.getCause());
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
