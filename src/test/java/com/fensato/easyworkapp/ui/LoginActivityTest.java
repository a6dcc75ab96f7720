package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.download.AppSettings;
import app.download.UserStore;
import app.ui.binding.BaseLibraryRunner;
import app.ui.binding.LayoutLoginUsePwdBinding;
import app.ui.binding.LayoutLoginUseSmsBinding;
import app.ui.binding.LoginImplBinding;
import app.ui.binding.WebViewActivityBinding;
import app.util.ActivityStack;
import app.util.AppSession;
import app.viewmodel2.LoginViewModel;

import com.fensato.easyworkapp.R;
import com.fensato.easyworkapp.module.UserInfo;
import com.fensato.easyworkapp.ui.webview.WebViewActivityOAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/**
 * Sign-in against the portal stand-in: the launcher's OAuth redirect (behind its signature check), the code sign-in
 * screen (LoginActivity) and the account sign-in screen (LoginActivityOld), each going on to the main screen.
 */
@RunWith(BaseLibraryRunner.class)
public class LoginActivityTest {
    static final String PUSH = "{\"n_title\":\"待办提醒\",\"n_content\":\"请审批\",\"n_extras\":{\"type\":2,"
            + "\"redirect_url\":\"https://portal.example:9091/oa/#/task/t1\"}}";

    /**
     * The launcher's signature check exits the app under Robolectric and stays in force: the exit is stopped (the
     * launcher ends its onCreate there), then what initViews does after the check runs as the launcher calls it:
     * the notification's extras read, the web view's client set, and the OAuth page's redirect with its code.
     */
    @Test
    public void launcherRedirectSignsInAndOpensMainWithThePush() throws Exception {
        ActivityStack.getInstance().getStack().clear(); // a fresh start: no screen of an earlier test is open
        AppSettings.getInstance().init(0); // nor has the launcher run yet
        ActivityController<WebViewActivityOAuth> c = Robolectric.buildActivity(WebViewActivityOAuth.class,
                new Intent().putExtra("JMessageExtra", PUSH));
        assertEquals("exit 0", untilExit(c::create));
        assertEquals("应用签名错误强制退出", ShadowToast.getTextOfLatestToast());
        WebViewActivityOAuth launcher = c.start().get();
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            launcher.handleNotificationIntent();
            redirectWithCode(launcher);
        }
        Intent main = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity()); // not a second launcher without the push
        assertEquals(2, main.getIntExtra("type", 0));
        assertEquals("待办提醒", main.getStringExtra("mTitle"));
        assertTrue(main.getStringExtra("mUrl").startsWith("https://portal.example:9091/oa/#/task/t1?token="));
        assertEquals("zhangwei", UserStore.INSTANCE.getUserInfo().account);
    }

    /** What the launcher's initViews does after its check: the web view's client set, then the OAuth page's redirect with a code. */
    static void redirectWithCode(WebViewActivityOAuth launcher) throws Exception {
        launcher.configureWebSettings();
        launcher.setupWebViewClient();
        WebView web = ((WebViewActivityBinding) launcher.binding).webView;
        Shadows.shadowOf(web).getWebViewClient()
                .shouldOverrideUrlLoading(web, "https://portal.example:9091/redirect?code=" + MainActivityTest.oauthCode());
        MainActivityTest.await(launcher::isFinishing);
    }

    /** Runs the step with System.exit refused; returns what the exit was refused for, or null. */
    static String untilExit(Runnable step) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
            return null;
        } catch (SecurityException e) {
            return e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void codeSignInShowsTheCaptchaAndOpensMain() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                    new Intent().putExtra("code", MainActivityTest.oauthCode())).setup().get();
            ImageView captcha = ((LoginImplBinding) login.binding).pwdLayout.captchaImage;
            MainActivityTest.await(() -> login.isFinishing() && captcha.getDrawable() != null);
            assertNotNull(captcha.getDrawable());
            assertEquals(MainActivity.class.getName(),
                    Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertEquals("张伟", UserStore.INSTANCE.getUserInfo().nick_name);
        }
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                    new Intent().putExtra("code", "nosuchcode")).setup().get();
            MainActivityTest.await(login::isFinishing);
            assertTrue(ShadowToast.showedToast("授权码无效或已过期"));
            Intent back = Shadows.shadowOf(login).getNextStartedActivity();
            assertEquals(WebViewActivityOAuth.class.getName(), back.getComponent().getClassName());
            assertTrue(back.getBooleanExtra("isClear", false));
            assertNull(UserStore.INSTANCE.getUserInfo().account);
        }
    }

    /**
     * Without a code the screen asks to sign in again and offers its account form: with no account the form asks for
     * one and goes back to the OAuth page; the account, its password and the captcha the image shows sign in.
     */
    @Test
    public void withoutCodeTheAccountFormSignsIn() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertEquals("未获取到code，请尝试重新登录!", ShadowToast.getTextOfLatestToast());
            ((LoginImplBinding) login.binding).pwdLayout.submitButton.performClick();
            assertTrue(ShadowToast.showedToast("请输入用户名"));
            assertEquals(WebViewActivityOAuth.class.getName(),
                    Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());

            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            LayoutLoginUsePwdBinding form = (LayoutLoginUsePwdBinding) ((LoginImplBinding) again.binding).pwdLayout;
            MainActivityTest.await(() -> form.captchaImage.getDrawable() != null);
            form.accountEdit.setText("zhangwei");
            form.passwordEdit.setText("Zw@2024");
            form.etCaptchaCode.setText(captchaShown(server, again.viewModel));
            form.submitButton.performClick();
            MainActivityTest.await(again::isFinishing);
            assertEquals(MainActivity.class.getName(),
                    Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
            assertEquals("张伟", UserStore.INSTANCE.getUserInfo().nick_name);
        }
    }

    /**
     * A remembered account signs in by itself through blade-auth/oauth/token; the screen shows its captcha and, with
     * storage granted, the server's newer version.
     */
    @Test
    public void rememberedAccountSignsInWithItsPassword() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfo saved = new UserInfo();
        saved.account = "lina";
        saved.originPwd = "Ln#5678";
        UserStore.INSTANCE.saveUserInfo(saved);
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            LoginActivityOld login = Robolectric.buildActivity(LoginActivityOld.class).setup().get();
            ImageView captcha = ((app.common.main.databinding.LoginBinding) login.binding).loginForm.captchaImage;
            MainActivityTest.await(() -> login.isFinishing() && captcha.getDrawable() != null);
            assertNotNull(captcha.getDrawable());
            assertEquals(MainActivity.class.getName(),
                    Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertEquals("李娜", UserStore.INSTANCE.getUserInfo().nick_name);
            assertTrue(AppSession.isRemember());
            MainActivityTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            TextView version = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message);
            assertTrue(version.getText().toString().startsWith("当前版本1.0.0,最新版本1.2.0"));
        }
    }

    /**
     * Behind the launcher's check, a user fills the account form and clicks sign in: with no account the form asks
     * for one; a wrong captcha is refused with the server's message and a new captcha shown; the captcha the image
     * shows signs in and opens the main screen.
     */
    @Test
    public void typedAccountSignsInAfterTheFormsRefusals() throws Exception {
        AppSettings.getInstance().init(1);
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            LoginActivityOld login = Robolectric.buildActivity(LoginActivityOld.class).setup().get();
            LayoutLoginUseSmsBinding form = ((app.common.main.databinding.LoginBinding) login.binding).loginForm;
            MainActivityTest.await(() -> form.captchaImage.getDrawable() != null);
            form.etPassword.setText("Zw@2024");
            form.etCaptchaCode.setText("0000");
            String shown = login.viewModel.getCaptchaKey().get();
            form.btnLogin.performClick();
            assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
            MainActivityTest.await(() -> !shown.equals(login.viewModel.getCaptchaKey().get())); // a new captcha

            form.etUsername.setText("zhangwei");
            form.btnLogin.performClick();
            MainActivityTest.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && captchaShown(server, login.viewModel) != null);
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            assertEquals("", form.etCaptchaCode.getText().toString());
            assertFalse(login.isFinishing());

            form.etCaptchaCode.setText(captchaShown(server, login.viewModel));
            form.btnLogin.performClick();
            MainActivityTest.await(login::isFinishing);
            assertEquals(MainActivity.class.getName(),
                    Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertEquals("张伟", UserStore.INSTANCE.getUserInfo().nick_name);
        }
    }

    /** The text of the captcha that the form's image shows, once it has one. */
    static String captchaShown(PortalServer server, LoginViewModel viewModel) {
        return server.captchas.get(viewModel.getCaptchaKey().get());
    }

    @Test
    public void wrongRememberedPasswordStaysOnTheForm() throws Exception {
        UserInfo saved = new UserInfo();
        saved.account = "lina";
        saved.originPwd = "wrong";
        UserStore.INSTANCE.saveUserInfo(saved);
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            LoginActivityOld login = Robolectric.buildActivity(LoginActivityOld.class).setup().get();
            MainActivityTest.await(() -> !login.viewModel.loadingData.state.loading);
            assertFalse(login.isFinishing());
            assertEquals("lina", ((app.common.main.databinding.LoginBinding) login.binding).loginForm.etUsername.getText().toString());
        }
    }
}
