package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.download.AppSettings;
import app.download.UserStore;
import app.ui.binding.BaseLibraryRunner;

import com.fensato.easyworkapp.app.MyApplication;
import com.fensato.easyworkapp.module.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Behind the launcher's check (which sets AppSettings' state): a signed-in user opens the main screen. */
@RunWith(BaseLibraryRunner.class)
public class MainActivityTest {
    @Test
    public void signedInUserOpensTheMainScreen() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppSettings.getInstance().init(1);
        UserInfo user = new UserInfo();
        user.account = "zhangwei";
        user.realName = "张伟";
        user.token_id = "t-1";
        UserStore.INSTANCE.saveUserInfo(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.getWindow().getDecorView());
        assertEquals("zhangwei", UserStore.INSTANCE.getUserInfo().account);
        assertEquals(app, MyApplication.getInstance2());
    }
}
