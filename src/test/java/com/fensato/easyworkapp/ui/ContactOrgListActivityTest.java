/*
 * Robolectric tests of the contacts screens, each run against a local PortalServer after signing
 * in. The department tree is opened from a root deptId, and a click on a node opens either a
 * deeper tree or a people list. Further tests cover people search down to a person's text and call
 * actions, department search, the older people list, and the URL the contacts web tab loads. The
 * two helpers build the people-list intent and read the first row's avatar text.
 */
package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import app.adapter.ContactAdapter;
import app.adapter.OrgTreeAdapter;
import app.home.news.AgentWebFragment;

import app.ui.binding.BaseLibraryRunner;

import app.download.UserStore;

import com.fensato.easyworkapp.R;
import com.fensato.easyworkapp.module.ContactUserVO;
import com.fensato.easyworkapp.module.OrgTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;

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
            // The first department has children, so clicking it starts another
            // ContactOrgListActivity, not a people list.
            root.adapter.getOnItemClickListener().onItemClick(root.adapter, null, 0);
            Intent down = Shadows.shadowOf(root).getNextStartedActivity();
            assertEquals(ContactOrgListActivity.class.getName(), down.getComponent().getClassName());
            ContactOrgListActivity child = Robolectric.buildActivity(ContactOrgListActivity.class, down).setup().get();
            MainActivityTest.await(() -> !child.adapter.getData().isEmpty());
            assertEquals("办公室", child.adapter.getData().get(0).getTitle());
            // "办公室" is a leaf, so clicking it opens the people list.
            child.adapter.getOnItemClickListener().onItemClick(child.adapter, null, 0);
            assertEquals(ContactUserListActivity.class.getName(),
                    Shadows.shadowOf(child).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** People search (ContactUserListActivity) within a department; a person's page (PersonInfoActivity) texts and calls. */
    @Test
    public void peopleSearchOpensAPersonToTextAndCall() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            ContactUserListActivity users = Robolectric.buildActivity(ContactUserListActivity.class, people("100", "市场监督管理局")).setup().get();
            // Submitting "李" narrows the department's people to a single match, whose click starts
            // PersonInfoActivity.
            users.binding.searchView.setQuery("李", true);
            MainActivityTest.await(() -> ((ContactAdapter) users.binding.listView.getAdapter()).getData().size() == 1);
            ContactAdapter shown = (ContactAdapter) users.binding.listView.getAdapter();
            assertEquals("李娜", shown.getData().get(0).getRealName());
            users.onItemClick(shown, null, 0);
            PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class,
                    Shadows.shadowOf(users).getNextStartedActivity()).setup().get();
            MainActivityTest.await(() -> info.binding.phoneView.getText().length() > 0);
            info.binding.messageButton.performClick();
            assertEquals("smsto:13900139002", Shadows.shadowOf(info).getNextStartedActivity().getDataString());
            // The call intent is only expected after CALL_PHONE is granted; the text action needs
            // no such permission.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            info.binding.callButton.performClick();
            Intent call = Shadows.shadowOf(info).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL + " tel:13900139002", call.getAction() + " " + call.getDataString());
            // a one-character name is shown whole on the avatar
            shown.setNewData(Collections.singletonList(new ContactUserVO("9", "李", "办公室", null, "13900139009")));
            MainActivityTest.await(() -> "李".contentEquals(avatar(users)));
            assertEquals("李", avatar(users).toString());
        }
    }

    /** Department search: one with children opens the tree, a leaf its people; the older people list
     * (ContactUserListActivity_old) of a department opens a person. */
    @Test
    public void departmentSearchOpensTheTreeOrThePeople() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            ContactUserListActivity users = Robolectric.buildActivity(ContactUserListActivity.class, people("100", "市场监督管理局")).setup().get();
            // Selecting spinner position 1 switches the search to departments, which is why the
            // list adapter is cast to OrgTreeAdapter from here on.
            users.binding.spinner.getOnItemSelectedListener().onItemSelected(users.binding.spinner, null, 1, 1);
            users.binding.searchView.setQuery("市场", true);
            MainActivityTest.await(() -> ((OrgTreeAdapter) users.binding.listView.getAdapter()).getData().size() == 1);
            users.onItemClick((OrgTreeAdapter) users.binding.listView.getAdapter(), null, 0);
            assertEquals(ContactOrgListActivity.class.getName(), Shadows.shadowOf(users).getNextStartedActivity().getComponent().getClassName());
            users.binding.searchView.setQuery("信息中心", true);
            MainActivityTest.await(() -> "信息中心".equals(((OrgTreeAdapter) users.binding.listView.getAdapter()).getData().get(0).getDeptName()));
            // "信息中心" is a leaf, so its click opens the people list with deptId 120 instead of the
            // tree.
            users.onItemClick((OrgTreeAdapter) users.binding.listView.getAdapter(), null, 0);
            assertEquals("120", Shadows.shadowOf(users).getNextStartedActivity().getStringExtra("deptId"));

            ContactUserListActivity_old old = Robolectric.buildActivity(ContactUserListActivity_old.class,
                    new Intent().putExtra("deptId", "100").putExtra("title", "市场监督管理局")).setup().get();
            // The older list loads three people for department 100; clicking the last one opens
            // the person page.
            MainActivityTest.await(() -> old.adapter.getData().size() == 3);
            old.adapter.getOnItemClickListener().onItemClick(old.adapter, null, 2);
            assertEquals(PersonInfoActivity.class.getName(), Shadows.shadowOf(old).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The contacts tab (AgentWebFragment) loads its page with the user's token and department when shown. */
    @Test
    public void contactsTabLoadsWithTheTokenAndDepartment() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Tab 3 is the contacts tab; the page loads only once the fragment is shown, so the
            // test waits for a loaded URL.
            main.binding.tabLayout.setCurrentTab(3);
            AgentWebFragment contacts = main.webViewFragment;
            WebView web = contacts.agentWeb.getWebCreator().getWebView();
            MainActivityTest.await(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
            // The department name goes into the query string URL-encoded, after the token and the
            // org code 110.
            assertEquals("https://service.example:9091/tel/#/?tokenId=" + UserStore.INSTANCE.getUserInfo().token_id
                    + "&userOrgCode=110&departName=%E5%8A%9E%E5%85%AC%E5%AE%A4", Shadows.shadowOf(web).getLastLoadedUrl());
        }
    }

    /**
     * Text of the ivPic view in the first visible row of the list, which shows the person's name
     * or part of it.
     */
    static CharSequence avatar(ContactUserListActivity users) {
        return ((TextView) users.binding.listView.getChildAt(0).findViewById(R.id.ivPic)).getText();
    }

    /**
     * Builds the people-list intent, using the key "currrentTitle" exactly as written, since that
     * is the spelling the tests pass the title under.
     */
    static Intent people(String deptId, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), ContactUserListActivity.class)
                .putExtra("deptId", deptId).putExtra("currrentTitle", title);
    }
}
