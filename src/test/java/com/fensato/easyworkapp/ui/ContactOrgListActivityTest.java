package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.ui.binding.BaseLibraryRunner;

import com.fensato.easyworkapp.module.OrgTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import portal.PortalServer;

/** Contacts: the department tree from the server; a department with children drills down, a leaf opens its people. */
@RunWith(BaseLibraryRunner.class)
public class ContactOrgListActivityTest {
    @Test
    public void treeDrillsDownToTheUserList() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            Intent top = new Intent(RuntimeEnvironment.getApplication(), ContactOrgListActivity.class)
                    .putExtra("deptId", "0").putExtra("title", "通讯录");
            ContactOrgListActivity root = Robolectric.buildActivity(ContactOrgListActivity.class, top).setup().get();
            MainActivityTest.await(() -> !root.adapter.getData().isEmpty());
            OrgTree first = root.adapter.getData().get(0);
            assertEquals("市场监督管理局", first.getTitle());
            root.adapter.getOnItemClickListener().onItemClick(root.adapter, null, 0);
            Intent down = Shadows.shadowOf(root).getNextStartedActivity();
            assertEquals(ContactOrgListActivity.class.getName(), down.getComponent().getClassName());
            ContactOrgListActivity child = Robolectric.buildActivity(ContactOrgListActivity.class, down).setup().get();
            MainActivityTest.await(() -> !child.adapter.getData().isEmpty());
            assertEquals("办公室", child.adapter.getData().get(0).getTitle());
            child.adapter.getOnItemClickListener().onItemClick(child.adapter, null, 0);
            assertEquals(ContactUserListActivity.class.getName(),
                    Shadows.shadowOf(child).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
