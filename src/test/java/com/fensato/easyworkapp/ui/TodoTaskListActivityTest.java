package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.ui.binding.BaseLibraryRunner;

import android.widget.TextView;

import app.home.news.RecordFragment;

import com.fensato.easyworkapp.R;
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
            // The list loads from the server after setup, so it is empty at first.
            MainActivityTest.await(() -> !list.adapter.getData().isEmpty());
            RecordUPW task = list.adapter.getData().get(0);
            // The listener is fired with a null view, so the intent has to come from the adapter
            // row at position 0.
            list.adapter.getOnItemClickListener().onItemClick(list.adapter, null, 0);
            Intent page = Shadows.shadowOf(list).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(task.getTitle(), page.getStringExtra("webViewTitle"));
            String url = page.getStringExtra("webViewUrl");
            // "?token=" is 7 characters, so a URL longer than appUrl plus 7 has a non-empty token
            // after the prefix.
            assertTrue(url, url.startsWith(task.getAppUrl() + "?token=") && url.length() > task.getAppUrl().length() + 7);
        }
    }

    /** The to-do tab (RecordFragment): the user's tasks, newest first, each with its status; a task opens its page. */
    @Test
    public void todoTabShowsEachTasksStatus() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Tab index 1 is the to-do tab, which makes the fragment load its tasks.
            main.binding.tabLayout.setCurrentTab(1);
            RecordFragment todo = main.todoTaskListFragment;
            // The wait is for exactly three laid-out rows, because status() reads rows 0 and 2
            // from the RecyclerView's children.
            MainActivityTest.await(() -> todo.recyclerView != null && todo.recyclerView.getChildCount() == 3);
            assertEquals("未处理", status(todo, 0));
            assertEquals("已处理", status(todo, 2));
            // Position 2 is the third row, and the URL check expects its task's page.
            todo.adapter.getOnItemClickListener().onItemClick(todo.adapter, null, 2);
            String url = Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("webViewUrl");
            assertTrue(url, url.startsWith("https://portal.example:9091/oa/#/task/t3?token="));
        }
    }

    /**
     * Reads the label through getChildAt(row), so it only works when the child index equals the
     * adapter position, which holds while no row has scrolled off.
     */
    static String status(RecordFragment todo, int row) {
        return ((TextView) todo.recyclerView.getChildAt(row).findViewById(R.id.tv_msg_read_flag)).getText().toString();
    }
}
