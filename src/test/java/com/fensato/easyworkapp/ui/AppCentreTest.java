package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AppGridAdapter;
import app.adapter.DictionaryAdapter;
import app.adapter.ModuleGroupAdapter;
import app.dao.AppInfoRepository;
import app.home.news.AppModuleFragment;
import app.home.news.ModuleTabsFragment;
import app.ui.binding.BaseLibraryRunner;
import app.ui.binding.HomeBaseBinding;

import com.fensato.easyworkapp.R;
import com.fensato.easyworkapp.module.AppInfoBean;
import com.fensato.easyworkapp.module.DicBean;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import portal.PortalServer;

/** The app centre tab: common apps, edit mode saved to the server and to Room. */
@RunWith(BaseLibraryRunner.class)
@Config(qualifiers = "h1000dp")
public class AppCentreTest {
    @Test
    public void commonAppsEditedAndSaved() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            EventBus.getDefault().post("switchIndex");
            MainActivityTest.await(() -> main.appStoreFragment.isAdded() && main.appStoreFragment.getChildFragmentManager().getFragments().size() == 2);
            ModuleTabsFragment tabs = main.appStoreFragment;
            AppModuleFragment byType = (AppModuleFragment) tabs.getChildFragmentManager().getFragments().get(0);
            HomeBaseBinding b = byType.binding;
            AppGridAdapter common = (AppGridAdapter) b.sideList.getAdapter();
            MainActivityTest.await(() -> b.topList.getAdapter().getItemCount() == 4 && b.middleList.getAdapter().getItemCount() == 3);
            assertEquals(Arrays.asList("a1", "a2", "a3", "a8"), ids(common.getData()));
            // the category strip and the grouped list hold the same categories (the retired one left out)
            assertEquals(Arrays.asList("办公", "监管", "服务"), names(((DictionaryAdapter) b.bottomList.getAdapter()).getData()));
            assertEquals(((DictionaryAdapter) b.bottomList.getAdapter()).getData(), ((ModuleGroupAdapter) b.middleList.getAdapter()).getData());

            b.titleView.performClick(); // edit mode: the other tab can't be chosen
            CommonNavigatorAdapter titles = ((CommonNavigator) tabs.binding.tabIndicator.getNavigator()).getAdapter();
            ((android.view.View) titles.getTitleView(main, 1)).performClick();
            assertEquals(0, tabs.binding.viewPager.getCurrentItem());
            assertEquals("当前处于编辑状态无法进行切换", ShadowToast.getTextOfLatestToast());

            MainActivityTest.await(() -> b.sideList.findViewHolderForAdapterPosition(0) != null);
            b.sideList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_top).performClick(); // remove a1
            RecyclerView supervision = b.middleList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlv_app);
            MainActivityTest.await(() -> supervision.getAdapter().getItemCount() == 2 && supervision.findViewHolderForAdapterPosition(1) != null);
            supervision.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_install).performClick(); // add a4
            assertEquals(Arrays.asList("a2", "a3", "a8", "a4"), ids(common.getData()));

            byType.onOptionsItemSelected(new RoboMenuItem(R.id.manualSave));
            MainActivityTest.await(() -> installed().equals(Arrays.asList("a2", "a3", "a4", "a8")));
            assertEquals(Arrays.asList("a2", "a3", "a4", "a8"), installed());
            // the server keeps the new order: a restore after another edit brings it back
            b.titleView.performClick();
            MainActivityTest.await(() -> b.sideList.findViewHolderForAdapterPosition(0) != null);
            b.sideList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_top).performClick();
            byType.onOptionsItemSelected(new RoboMenuItem(R.id.manualRestore));
            MainActivityTest.await(() -> common.getData().size() == 4);
            assertEquals(Arrays.asList("a2", "a3", "a8", "a4"), ids(common.getData()));
        }
    }

    static List<String> installed() {
        List<String> out = new ArrayList<>();
        for (AppInfoBean a : AppInfoRepository.INSTANCE.loadAll()) if (a.getInstalled() == 1) out.add(a.getId());
        Collections.sort(out);
        return out;
    }

    static List<String> names(List<DicBean> dicts) {
        List<String> out = new ArrayList<>();
        for (DicBean d : dicts) out.add(d.getDictValue());
        return out;
    }

    static List<String> ids(List<AppInfoBean> apps) {
        List<String> out = new ArrayList<>();
        for (AppInfoBean a : apps) out.add(a.getId());
        return out;
    }
}
