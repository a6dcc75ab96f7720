/*
 * Signs in against a local PortalServer, opens the About screen and compares its three texts with
 * the version data that the server returns. The server is closed by try-with-resources even when
 * an assertion fails.
 */
package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;

import app.ui.binding.AboutBinding;
import app.ui.binding.BaseLibraryRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import portal.PortalServer;

/** About: the current version, and the server's newest version with its notes (blade-version/version/getNowVersionByUser). */
@RunWith(BaseLibraryRunner.class)
public class AboutActivityTest {
    @Test
    public void showsTheServersVersionNotes() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            AboutBinding binding = (AboutBinding) about.binding;
            // The update-time text is the field the test waits on, so the three assertions below
            // run only after the server's reply has reached the screen.
            MainActivityTest.await(() -> binding.tvUpdateTime.getText().length() > 0);
            assertEquals("当前版本：V_1.0.0", binding.tvCurrentVersion.getText().toString());
            assertEquals("新增待办提醒与电子签名", binding.tvVersionDesc.getText().toString());
            assertEquals("最新版本发布时间：2026-12-12 18:00:00", binding.tvUpdateTime.getText().toString());
        }
    }
}
