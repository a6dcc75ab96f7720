package com.fensato.easyworkapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fensato.easyworkapp.module.AppInfoBean;
import com.fensato.easyworkapp.module.NavItem;
import com.fensato.easyworkapp.module.StringItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.dao.AppInfoDao;
import app.dao.NavItemDao;
import app.dao.StringItemDao;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDatabaseTest {

    private static AppInfoBean app(String id, String name, String plugin, int installed) {
        return new AppInfoBean(id, 2, null, "2024-01-01", null, null, null, null, null, null, null, null,
                "key-" + id, null, null, "desc", null, null, "/logo/" + id + ".png", name, null, 3,
                "https://apps.example/" + id, null, null, null, null, null, "1", 0, "secret", 0, 1, 0,
                installed, plugin, "index");
    }

    @Test
    public void rowsOfAllThreeTablesAreSavedAndReadBack() {
        AppDatabase db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());

        AppInfoDao apps = db.getAppInfoDao();
        apps.insert(app("a1", "Mail", "com.example.mail", 0));
        apps.insert(app("a2", "Docs", null, 1));
        AppInfoBean mail = apps.findByPluginName("com.example.mail");
        assertEquals("a1", mail.getId());
        assertEquals("Mail", mail.getApplyName());
        assertEquals("1", mail.isDefault());
        assertEquals("/logo/a1.png", mail.getApplyLogoUrl());
        assertEquals("index", mail.getTargetPage());
        mail.setInstalled(1);
        mail.setCollect(1);
        apps.update(mail);
        AppInfoBean read = apps.findById("a1");
        assertEquals(1, read.getInstalled());
        assertEquals(1, read.getCollect());
        assertEquals(3, read.getApplyType());
        assertEquals("key-a1", read.getAppKey());
        assertNull(apps.findById("missing"));
        apps.insert(app("a2", "Docs 2", null, 0));
        assertEquals(2, apps.getAll().size());
        assertEquals("Docs 2", apps.findById("a2").getApplyName());
        apps.deleteAll();
        assertTrue(apps.getAll().isEmpty());

        NavItemDao nav = db.getNavItemDao();
        nav.insert(new NavItem(-1, "未添加", 4, 1));
        nav.insert(new NavItem(4, "地市专区", 2, 0));
        nav.insert(new NavItem(-2, "已添加", 0, 1));
        assertEquals(-2, nav.getAll().get(0).getId());
        assertEquals(new NavItem(4, "地市专区", 2, 0), nav.findById(4));
        nav.update(new NavItem(4, "地市专区", 5, 0));
        nav.delete(new NavItem(-1, null, 0, 0));
        assertEquals(2, nav.getAll().size());
        assertEquals(4, nav.getAll().get(1).getId());
        assertNull(nav.findById(-1));

        StringItemDao strings = db.getStringItemDao();
        strings.insert(new StringItem(7, "北京"));
        assertEquals("北京", strings.findById(7).getData());
        strings.update(new StringItem(7, null));
        assertNull(strings.findById(7).getData());
        assertNull(strings.findById(8));
    }
}
