/*
 * Robolectric tests of the home tab that MainActivity shows once a user is signed in, each against
 * a PortalServer started for that test. Server answers arrive on the main looper, so each test
 * polls with MainActivityTest.await until the views or the stored data are ready, and only then
 * asserts. The static helpers below read the common apps page and the section list into names,
 * views and id strings. The assertions compare those outputs with fixed expected values.
 */
package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.AppGridAdapter;
import app.adapter.NavAdapter;
import app.dao.AppInfoRepository;
import app.dao.NavItemRepository;
import app.home.news.ClassifyFragment;
import app.home.news.DictAppGridFragment;
import app.ui.binding.BaseLibraryRunner;
import app.ui.home.adapter.HomeSectionAdapter;

import com.fensato.easyworkapp.R;
import com.fensato.easyworkapp.db.AppDatabase;
import com.fensato.easyworkapp.module.AppInfoBean;
import com.fensato.easyworkapp.module.NavItem;
import com.fensato.easyworkapp.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import portal.PortalServer;

/** The home tab of a signed-in user against the portal stand-in. */
@RunWith(BaseLibraryRunner.class)
public class HomeFragmentTest {
    /**
     * Banners (a tap opens its address, if it has one) in their own pager, the news section's pages in its; the latest
     * notice (a tap opens the list); the app grid, each name whole and centred under its icon.
     */
    @Test
    public void bannersNoticeAndAppGrid() throws Exception {
        // The server is closed when the block ends. Its address must match the URLs asserted
        // below, such as the first banner's link.
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            // setup() runs the activity to the resumed state. The sign-in before it is why the
            // home tab loads data for a user.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeFragment home = main.homeFragment;
            // The banner widget's first child is taken to be its pager.
            ViewPager banners = (ViewPager) home.mBanner.getChildAt(0);
            ClassifyFragment classes = (ClassifyFragment) home.getChildFragmentManager().findFragmentById(R.id.fmContent);
            // All four parts load asynchronously, so they are awaited together. await returns
            // quietly on timeout, so a failure shows up in the asserts that follow. The 5 is the
            // four common apps plus the trailing all-apps entry.
            MainActivityTest.await(() -> banners.getAdapter() != null && classes.binding.viewPager.getAdapter() != null
                    && "年终考核安排".contentEquals(home.binding.marqueeText.getText()) && commonApps(classes).size() == 5);
            assertEquals(3, banners.getAdapter().getCount());
            // Adapter position 1 of the section list holds the news section. The cast fails if
            // that row has not been laid out yet, because then no holder is returned.
            ViewPager news = ((HomeSectionAdapter.SectionViewHolder) ((RecyclerView) main.findViewById(R.id.id_card_lv))
                    .findViewHolderForAdapterPosition(1)).viewPager;
            MainActivityTest.await(() -> news.getAdapter() != null && news.getChildCount() > 0);
            assertTrue(news.getChildCount() > 0);
            // Each banner page the pager has created should be an image.
            for (int i = 0; i < banners.getChildCount(); i++) assertTrue(banners.getChildAt(i) instanceof ImageView);
            ((View) banners.getAdapter().instantiateItem(banners, 0)).performClick();
            // instantiateItem returns the page view for position 0, and tapping it should start a
            // page carrying the banner's address in webViewUrl.
            assertEquals("https://portal.example:9091/supervision/quality.html",
                    Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("webViewUrl"));
            ((View) banners.getAdapter().instantiateItem(banners, 1)).performClick();
            // getNextStartedActivity consumes the queued intent. Null here therefore means the
            // second banner started nothing, not that the first one's intent was left over.
            assertNull(Shadows.shadowOf(main).getNextStartedActivity());
            home.binding.marqueeText.performClick();
            assertEquals(MessageListActivity.class.getName(),
                    Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // common apps, then the categories of the dictionary less the disabled one
            assertEquals(4, classes.binding.viewPager.getAdapter().getCount());
            // The list's toString gives the bracketed, comma-separated form, so both the order and
            // the names are checked.
            assertEquals("[移动办公, 通讯录, 双随机检查, 企业自查, 全部应用]", commonApps(classes).toString());
            RecyclerView grid = commonAppsGrid(classes);
            // A count of 5 means every item of the grid is laid out at once.
            assertEquals(5, grid.getChildCount());
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView name = grid.getChildAt(i).findViewById(R.id.tv_appName);
                View icon = grid.getChildAt(i).findViewById(R.id.CirImage);
                // Line extents are measured inside the TextView, and adding getLeft moves them
                // into the parent's coordinates. For example, a left of 10 with a line from 5 to
                // 85 spans 15 to 95.
                float left = name.getLeft() + name.getLayout().getLineLeft(0), right = name.getLeft() + name.getLayout().getLineRight(0);
                // The message names the app and its left edge, so a clipped name can be identified
                // from the failure.
                assertTrue(name.getText() + " from " + left, left >= 0 && right <= ((View) name.getParent()).getWidth());
                // The text centre must sit within 1 px of the icon centre. For example, a span of
                // 15 to 95 has centre 55, which matches an icon at left 30 with width 50.
                assertEquals(icon.getLeft() + icon.getWidth() / 2f, (left + right) / 2, 1);
            }
        }
    }

    /** The sections are written on the first run (city apps, then news); an order saved in the card manager stays. */
    @Test
    public void sectionOrderSavedStaysOnTheNextStart() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            // Emptying every table makes this the first run, so the default sections get written.
            AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
            ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
            // Id 4 is the city apps section and id 1 is news, in that order.
            assertEquals("[4, 1]", sectionIds(first.get()));
            ActivityController<CardManagerActivity> cards = Robolectric.buildActivity(CardManagerActivity.class).setup();
            RecyclerView list = cards.get().findViewById(R.id.recyclerView);
            // The adapter's list is swapped directly, without notifying the adapter. The test
            // relies on the card manager storing this order as it is torn down.
            Collections.swap(((NavAdapter) list.getAdapter()).getData(), 1, 2); // a drag of news above city apps
            cards.pause().stop().destroy();
            // Destroying the first main screen makes the next build a fresh start.
            first.pause().stop().destroy();
            HomeFragment home = Robolectric.buildActivity(MainActivity.class).setup().get().homeFragment;
            // The stored items are read back through the fragment's own filter, so the reversed
            // order must have reached storage.
            assertEquals("[1, 4]", ids(home.filterNavItems(NavItemRepository.INSTANCE.loadNavItems())));
        }
    }

    /** An app stored from the grid is marked installed when its package is added, and dropped when removed. */
    @Test
    public void packageReceiversUpdateTheStoredApp() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ClassifyFragment classes = (ClassifyFragment) main.homeFragment.getChildFragmentManager().findFragmentById(R.id.fmContent);
            MainActivityTest.await(() -> classes.binding.viewPager.getAdapter() != null && commonApps(classes).size() == 5);
            // Showing page 3 of the category pager is what causes its apps to be stored.
            classes.binding.viewPager.setCurrentItem(3); // 服务: its apps are stored
            MainActivityTest.await(() -> AppInfoRepository.INSTANCE.findByPluginName("com.example.coldchain") != null);
            // The package: URI carries the package name that the receiver matches against the
            // stored app.
            main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.coldchain")));
            MainActivityTest.await(() -> AppInfoRepository.INSTANCE.findByPluginName("com.example.coldchain").installed == 1);
            assertEquals(1, AppInfoRepository.INSTANCE.findByPluginName("com.example.coldchain").installed);
            // EXTRA_REPLACING marks the removal as part of an update.
            main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.coldchain")).putExtra(Intent.EXTRA_REPLACING, true));
            // Nothing should change here, so the looper is only idled once rather than awaited on
            // a condition.
            Shadows.shadowOf(Looper.getMainLooper()).idle(); // an update: the app stays installed
            assertEquals(1, AppInfoRepository.INSTANCE.findByPluginName("com.example.coldchain").installed);
            // Without the extra, the removal should set installed back to 0.
            main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.coldchain")));
            MainActivityTest.await(() -> AppInfoRepository.INSTANCE.findByPluginName("com.example.coldchain").installed == 0);
            assertEquals(0, AppInfoRepository.INSTANCE.findByPluginName("com.example.coldchain").installed);
        }
    }

    /** The names on the common apps' page of the grid. */
    static List<String> commonApps(ClassifyFragment classes) {
        List<String> names = new ArrayList<>();
        // Before the page exists the grid is null and an empty list is returned, which keeps the
        // size check in await false.
        RecyclerView grid = commonAppsGrid(classes);
        if (grid != null)
            for (AppInfoBean a : ((AppGridAdapter) grid.getAdapter()).getData())
                names.add(a.applyName);
        return names;
    }

    /** The common apps' page of the grid. */
    static RecyclerView commonAppsGrid(ClassifyFragment classes) {
        // The common apps page is the DictAppGridFragment whose dictKey is "1". Null is returned
        // until that fragment has been created.
        for (Fragment f : classes.getChildFragmentManager().getFragments())
            if (f instanceof DictAppGridFragment && "1".equals(((DictAppGridFragment) f).dictKey))
                return ((DictAppGridFragment) f).binding.recyclerView;
        return null;
    }

    static String sectionIds(MainActivity main) throws InterruptedException {
        // The list view may not exist yet, so it is awaited before its adapter is read.
        MainActivityTest.await(() -> main.findViewById(R.id.id_card_lv) != null);
        return ids(((HomeSectionAdapter) ((RecyclerView) main.findViewById(R.id.id_card_lv)).getAdapter()).sections);
    }

    /**
     * Ids are kept in list order, so the string also checks the order; an empty list gives "[]".
     */
    static String ids(List<NavItem> sections) {
        List<Integer> ids = new ArrayList<>();
        for (NavItem n : sections) ids.add(n.getId());
        return ids.toString();
    }
}
