package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.ui.binding.BaseLibraryRunner;

import com.fensato.easyworkapp.module.RecordUPW;
import com.fensato.easyworkapp.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import portal.PortalServer;

/** To-do: the user's tasks from the server, newest first; a task opens its web page with a token appended. */
@RunWith(BaseLibraryRunner.class)
public class TodoTaskListActivityTest {
    @Test
    public void taskOpensItsPageWithTheToken() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            TodoTaskListActivity list = Robolectric.buildActivity(TodoTaskListActivity.class).setup().get();
            MainActivityTest.await(() -> !list.adapter.getData().isEmpty());
            RecordUPW task = list.adapter.getData().get(0);
            list.adapter.getOnItemClickListener().onItemClick(list.adapter, null, 0);
            Intent page = Shadows.shadowOf(list).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(task.getTitle(), page.getStringExtra("webViewTitle"));
            String url = page.getStringExtra("webViewUrl");
            assertTrue(url, url.startsWith(task.getAppUrl() + "?token=") && url.length() > task.getAppUrl().length() + 7);
        }
    }
}
