/*
 * Drives the message list against a local PortalServer: sign in, wait for the notices, open the
 * first unread one, and check that the detail screen shows its body as plain text. The same notice
 * must then read "1" in the list that is still open and in a freshly built list. Notices are found
 * by id through readFlag, so the checks do not depend on their positions.
 */
package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.ui.binding.BaseLibraryRunner;

import com.fensato.easyworkapp.module.NotifyMsgPC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

import portal.PortalServer;

/** Messages: the sent notices listed, one opened (its HTML body shown), and the server then has it read: the open list
 * reloads through msgReaded, and so does the next load. */
@RunWith(BaseLibraryRunner.class)
public class MessageListActivityTest {
    @Test
    public void openingAnUnreadNoticeMarksItRead() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
            MainActivityTest.await(() -> !list.adapter.getData().isEmpty());
            List<NotifyMsgPC> notices = list.adapter.getData();
            int unread = 0;
            while (!"0".equals(notices.get(unread).getReadFlag())) unread++;
            // The id is kept instead of the position, because readFlag looks the notice up by id
            // after each reload.
            String anntId = notices.get(unread).getAnntId();
            // Calls the adapter's listener directly with a null view and the found position. The
            // intent it starts is read next.
            list.adapter.getOnItemClickListener().onItemClick(list.adapter, null, unread);
            Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
            assertEquals(MsgDetialActivity.class.getName(), detail.getComponent().getClassName());
            MsgDetialActivity shown = Robolectric.buildActivity(MsgDetialActivity.class, detail).setup().get();
            // Tags are stripped with a regex before comparing, so a body "<p>Hi</p>" must show as
            // "Hi". The shown text is trimmed.
            assertEquals(notices.get(unread).getMsgContent().replaceAll("<[^>]+>", ""), shown.binding.labelText.getText().toString().trim());
            // the open list follows through msgReaded
            MainActivityTest.await(() -> readFlag(list.adapter.getData(), anntId).equals("1"));
            assertEquals("1", readFlag(list.adapter.getData(), anntId));
            MessageListActivity again = Robolectric.buildActivity(MessageListActivity.class).setup().get();
            // Waits for the new screen's own load. Until the notice appears, readFlag gives "" for
            // it.
            MainActivityTest.await(() -> !again.adapter.getData().isEmpty()
                    && readFlag(again.adapter.getData(), anntId).equals("1"));
            assertEquals("1", readFlag(again.adapter.getData(), anntId));
        }
    }

    /**
     * Linear search by id. It returns "" when no notice has the id, so a caller's equals("1") is
     * false instead of throwing.
     */
    static String readFlag(List<NotifyMsgPC> notices, String anntId) {
        for (NotifyMsgPC n : notices) if (n.getAnntId().equals(anntId)) return n.getReadFlag();
        return "";
    }
}
