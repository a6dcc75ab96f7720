package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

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
    /** Banners (a tap opens its address, if it has one), the latest notice (a tap opens the list), the app grid. */
    @Test
    public void bannersNoticeAndAppGrid() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeFragment home = main.homeFragment;
            ViewPager banners = (ViewPager) home.mBanner.getChildAt(0);
            ClassifyFragment classes = (ClassifyFragment) home.getChildFragmentManager().findFragmentById(R.id.fmContent);
            MainActivityTest.await(() -> banners.getAdapter() != null && classes.binding.viewPager.getAdapter() != null
                    && "年终考核安排".contentEquals(home.binding.marqueeText.getText()) && commonApps(classes).size() == 5);
            assertEquals(3, banners.getAdapter().getCount());
            ((View) banners.getAdapter().instantiateItem(banners, 0)).performClick();
            assertEquals("https://portal.example:9091/supervision/quality.html",
                    Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("webViewUrl"));
            ((View) banners.getAdapter().instantiateItem(banners, 1)).performClick();
            assertNull(Shadows.shadowOf(main).getNextStartedActivity());
            home.binding.marqueeText.performClick();
            assertEquals(MessageListActivity.class.getName(),
                    Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // common apps, then the categories of the dictionary less the disabled one
            assertEquals(4, classes.binding.viewPager.getAdapter().getCount());
            assertEquals("[移动办公, 通讯录, 双随机检查, 企业自查, 全部应用]", commonApps(classes).toString());
        }
    }

    /** The sections are written on the first run (city apps, then news); an order saved in the card manager stays. */
    @Test
    public void sectionOrderSavedStaysOnTheNextStart() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
            ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals("[4, 1]", sectionIds(first.get()));
            ActivityController<CardManagerActivity> cards = Robolectric.buildActivity(CardManagerActivity.class).setup();
            RecyclerView list = cards.get().findViewById(R.id.recyclerView);
            Collections.swap(((NavAdapter) list.getAdapter()).getData(), 1, 2); // a drag of news above city apps
            cards.pause().stop().destroy();
            first.pause().stop().destroy();
            HomeFragment home = Robolectric.buildActivity(MainActivity.class).setup().get().homeFragment;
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
            classes.binding.viewPager.setCurrentItem(3); // 服务: its apps are stored
            MainActivityTest.await(() -> AppInfoRepository.INSTANCE.findByPluginName("com.example.coldchain") != null);
            main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.coldchain")));
            MainActivityTest.await(() -> AppInfoRepository.INSTANCE.findByPluginName("com.example.coldchain").installed == 1);
            assertEquals(1, AppInfoRepository.INSTANCE.findByPluginName("com.example.coldchain").installed);
            main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.coldchain")));
            MainActivityTest.await(() -> AppInfoRepository.INSTANCE.findByPluginName("com.example.coldchain").installed == 0);
            assertEquals(0, AppInfoRepository.INSTANCE.findByPluginName("com.example.coldchain").installed);
        }
    }

    /** The names on the common apps' page of the grid. */
    static List<String> commonApps(ClassifyFragment classes) {
        List<String> names = new ArrayList<>();
        for (Fragment f : classes.getChildFragmentManager().getFragments())
            if (f instanceof DictAppGridFragment && "1".equals(((DictAppGridFragment) f).dictKey))
                for (AppInfoBean a : ((AppGridAdapter) ((DictAppGridFragment) f).binding.recyclerView.getAdapter()).getData())
                    names.add(a.applyName);
        return names;
    }

    static String sectionIds(MainActivity main) throws InterruptedException {
        MainActivityTest.await(() -> main.findViewById(R.id.id_card_lv) != null);
        return ids(((HomeSectionAdapter) ((RecyclerView) main.findViewById(R.id.id_card_lv)).getAdapter()).sections);
    }

    static String ids(List<NavItem> sections) {
        List<Integer> ids = new ArrayList<>();
        for (NavItem n : sections) ids.add(n.getId());
        return ids.toString();
    }
}
