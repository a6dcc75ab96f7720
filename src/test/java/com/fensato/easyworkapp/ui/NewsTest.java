/*
 * Three Robolectric tests load news from a PortalServer after MainActivityTest.signIn, using
 * MainActivityTest.await for the asynchronous loads. They cover the tabbed news screen, the news
 * section inside the home tab, and the refreshable news list. Each test ends by tapping a story
 * and reading the webViewUrl and ishttpUrl extras of the intent it starts. newsOfType finds the
 * home tab's news fragment for a type id, because the home fragment creates those fragments and
 * the test does not hold them.
 */
package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.MainPagerAdapter;
import app.home.news.NewsFragment;
import app.home.news.NewsFragment2;
import app.ui.binding.BaseLibraryRunner;

import com.fensato.easyworkapp.module.NewsBean;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.List;

import portal.PortalServer;

/** News from the portal stand-in: a story opens its address, else its content, else the detail fetched by id. */
@RunWith(BaseLibraryRunner.class)
public class NewsTest {
    /** NewsListFMActivity: a page per news type, each listing its first sub-type; a story with content opens it. */
    @Test
    public void newsPagesPerTypeOpenTheContent() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            NewsListFMActivity news = Robolectric.buildActivity(NewsListFMActivity.class).setup().get();
            MainActivityTest.await(() -> news.binding.viewPager.getAdapter() != null);
            // Two news types from the server give two pages.
            assertEquals(2, news.binding.viewPager.getAdapter().getCount());
            // Pages come from the pager adapter's getItem. The first is cast to NewsFragment2, and
            // the cast fails if it is another type.
            NewsFragment2 page = (NewsFragment2) ((MainPagerAdapter) news.binding.viewPager.getAdapter()).getItem(0);
            // Waits until the page's adapter exists and holds the three stories of its first
            // sub-type.
            MainActivityTest.await(() -> page.adapter != null && page.adapter.getData().size() == 3);
            assertEquals("信息中心完成系统升级", page.adapter.getData().get(0).getTitle());
            // Taps the first story, which has content. That content itself travels as webViewUrl.
            page.adapter.getOnItemClickListener().onItemClick(page.adapter, new View(news), 0);
            Intent open = Shadows.shadowOf(news).getNextStartedActivity();
            assertEquals("<p>移动门户完成升级，新增待办提醒。</p>", open.getStringExtra("webViewUrl"));
            // The default here is true, so the check passes only if the extra was explicitly set
            // to false.
            assertFalse(open.getBooleanExtra("ishttpUrl", true));
        }
    }

    /** The home tab's news section (NewsFragment): five stories of a sub-type; its tab switches, a story opens its address. */
    @Test
    public void homeNewsSectionSwitchesTabsAndOpensTheAddress() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A one-slot array lets the await lambda store the fragment it finds; a plain local
            // could not be assigned inside the lambda.
            NewsFragment[] section = new NewsFragment[1];
            // Retried until the home fragment holds a NewsFragment with id "d31" whose adapter has
            // three stories.
            MainActivityTest.await(() -> (section[0] = newsOfType(main, "d31")) != null
                    && section[0].getMHomeNewsAdapter().getData().size() == 3);
            NewsFragment news = section[0];
            ((View) ((CommonNavigator) news.binding.indicator.getNavigator()).getAdapter().getTitleView(main, 1)).performClick();
            MainActivityTest.await(() -> news.getMHomeNewsAdapter().getData().size() == 2);
            assertEquals("关于元旦放假安排的通知", news.getMHomeNewsAdapter().getData().get(1).getTitle());
            // Calls onItemClick on the fragment itself with a null view, opening the second of the
            // two stories.
            news.onItemClick(news.getMHomeNewsAdapter(), null, 1);
            Intent open = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals("https://portal.example:9091/supervision/holiday.html", open.getStringExtra("webViewUrl"));
            // The default here is false, so only an explicit true passes.
            assertTrue(open.getBooleanExtra("ishttpUrl", false));
        }
    }

    /** NewsListActivity: pull to refresh shows the notices once; a tap fetches the detail by id and opens its address. */
    @Test
    public void newsListRefreshesAndOpensTheDetail() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
            MainActivityTest.await(() -> list.adapter.getData().size() == 5);
            // The list object is kept so the wait below can recognise a newly posted list by
            // identity.
            List<NewsBean.RecordsBean> before = list.viewModel2.getNewsList().getValue();
            // The swipe gesture is not simulated. Instead, the layout's private listener field is
            // read by reflection and called directly.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipeRefreshLayout)).onRefresh();
            // Compares references, so the wait ends once the view model posts a new list object,
            // even one with equal contents.
            MainActivityTest.await(() -> list.viewModel2.getNewsList().getValue() != before);
            // Still five after the refresh, so the new list replaced the old one rather than being
            // appended to it.
            assertEquals(5, list.adapter.getData().size());
            list.adapter.getOnItemClickListener().onItemClick(list.adapter, null, 1);
            // The detail is fetched by id before the screen starts. peek waits without consuming
            // the intent, which is read next.
            MainActivityTest.await(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
            assertEquals("https://portal.example:9091/supervision/holiday.html",
                    Shadows.shadowOf(list).getNextStartedActivity().getStringExtra("webViewUrl"));
        }
    }

    /**
     * Scans the home fragment's child fragments for a NewsFragment whose "id" argument equals
     * typeId. It returns null while none is attached, which keeps the caller's await polling.
     * requireArguments is reached only for NewsFragment instances and throws if one has no
     * arguments.
     */
    static NewsFragment newsOfType(MainActivity main, String typeId) {
        for (Fragment f : main.homeFragment.getChildFragmentManager().getFragments())
            if (f instanceof NewsFragment && typeId.equals(f.requireArguments().getString("id"))) return (NewsFragment) f;
        return null;
    }
}
