/*
 * Robolectric tests of the app centre. Each test runs against a local PortalServer after
 * MainActivityTest.signIn, and uses await conditions to wait for asynchronous loads. The tests
 * cover editing the common apps with save and restore, search that opens H5 apps with a DES token
 * or downloads and launches native apps, the home grids, the store fragments, and how Room merges
 * saved apps. The static helpers at the end locate fragments and their RecyclerView adapters and
 * reduce beans to id or name lists, so that assertions can compare plain string lists. installed()
 * sorts its ids, so its checks ignore storage order while ids() keeps adapter order.
 */
package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import app.adapter.AppGridAdapter;
import app.adapter.AppListAdapter;
import app.adapter.DictionaryAdapter;
import app.base.ui.BaseBindingFragment;
import app.base.ui.BaseRecyclerFragment;
import app.adapter.ModuleGroupAdapter;
import app.crypto.HexCodec;
import app.dao.AppInfoRepository;
import app.download.UserStore;
import app.home.news.AppModuleFragment;
import app.home.news.AppModuleFragment2;
import app.home.news.DictAppGridFragment;
import app.home.news.ModuleListFragment;
import app.home.news.ModuleTabsFragment;
import app.ui.binding.AppGridBinding;
import app.ui.binding.AppListBinding;
import app.ui.binding.BaseLibraryRunner;
import app.ui.binding.HomeBaseBinding;
import app.util.SpUtils;

import com.fensato.easyworkapp.R;
import com.fensato.easyworkapp.db.AppDatabase;
import com.fensato.easyworkapp.module.AppInfoBean;
import com.google.gson.Gson;
import com.fensato.easyworkapp.module.DicBean;
import com.fensato.easyworkapp.ui.fragment.AppStoreFragment;
import com.fensato.easyworkapp.ui.webview.WebViewActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import portal.PortalServer;

/** The app centre tab: common apps, edit mode saved to the server and to Room. */
@RunWith(BaseLibraryRunner.class)
@Config(qualifiers = "h1000dp")
public class AppCentreTest {
    /**
     * Removes a1 from the common apps, adds a4 from the supervision group, saves, then makes a
     * second edit and restores it to confirm the server kept the saved order.
     */
    @Test
    public void commonAppsEditedAndSaved() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The string event posted on the default EventBus brings the app store into use; the
            // await below waits for it to be added with its two child pages.
            EventBus.getDefault().post("switchIndex");
            MainActivityTest.await(() -> main.appStoreFragment.isAdded() && main.appStoreFragment.getChildFragmentManager().getFragments().size() == 2);
            ModuleTabsFragment tabs = main.appStoreFragment;
            AppModuleFragment byType = (AppModuleFragment) tabs.getChildFragmentManager().getFragments().get(0);
            HomeBaseBinding b = byType.binding;
            AppGridAdapter common = (AppGridAdapter) b.sideList.getAdapter();
            // Four common apps and three category groups must be bound before any view holder is
            // touched, otherwise the clicks below would hit empty lists.
            MainActivityTest.await(() -> b.topList.getAdapter().getItemCount() == 4 && b.middleList.getAdapter().getItemCount() == 3);
            assertEquals(Arrays.asList("a1", "a2", "a3", "a8"), ids(common.getData()));
            // the category strip and the grouped list hold the same categories (the retired one left out)
            assertEquals(Arrays.asList("办公", "监管", "服务"), names(((DictionaryAdapter) b.bottomList.getAdapter()).getData()));
            // The two adapters must hold equal lists, so the category strip and the grouped list
            // cannot drift apart.
            assertEquals(((DictionaryAdapter) b.bottomList.getAdapter()).getData(), ((ModuleGroupAdapter) b.middleList.getAdapter()).getData());

            b.titleView.performClick(); // edit mode: the other tab can't be chosen
            CommonNavigatorAdapter titles = ((CommonNavigator) tabs.binding.tabIndicator.getNavigator()).getAdapter();
            ((android.view.View) titles.getTitleView(main, 1)).performClick();
            assertEquals(0, tabs.binding.viewPager.getCurrentItem());
            assertEquals("当前处于编辑状态无法进行切换", ShadowToast.getTextOfLatestToast());

            MainActivityTest.await(() -> b.sideList.findViewHolderForAdapterPosition(0) != null);
            b.sideList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_top).performClick(); // remove a1
            // The group at position 1 is the second category; its row contains its own nested
            // RecyclerView of apps, which is searched for the install button.
            RecyclerView supervision = b.middleList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlv_app);
            MainActivityTest.await(() -> supervision.getAdapter().getItemCount() == 2 && supervision.findViewHolderForAdapterPosition(1) != null);
            // An added app goes to the end of the common list, giving a2, a3, a8, a4 after a1 was
            // removed.
            supervision.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_install).performClick(); // add a4
            assertEquals(Arrays.asList("a2", "a3", "a8", "a4"), ids(common.getData()));

            byType.onOptionsItemSelected(new RoboMenuItem(R.id.manualSave));
            // installed() sorts the ids, so this checks which apps Room marks installed after
            // saving, not the order they are shown in.
            MainActivityTest.await(() -> installed().equals(Arrays.asList("a2", "a3", "a4", "a8")));
            assertEquals(Arrays.asList("a2", "a3", "a4", "a8"), installed());
            // the server keeps the new order: a restore after another edit brings it back
            b.titleView.performClick();
            MainActivityTest.await(() -> b.sideList.findViewHolderForAdapterPosition(0) != null);
            b.sideList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_top).performClick();
            // The second edit left three apps locally, so waiting for four shows that restore
            // replaced them with the list the server saved, in the order shown at save time.
            byType.onOptionsItemSelected(new RoboMenuItem(R.id.manualRestore));
            MainActivityTest.await(() -> common.getData().size() == 4);
            assertEquals(Arrays.asList("a2", "a3", "a8", "a4"), ids(common.getData()));
        }
    }

    /**
     * Covers search: an H5 result opens a WebView with a DES token and reports usage; a missing
     * native app is downloaded, installed and then launched with the user's token.
     */
    @Test
    public void searchedAppsOpenWithTheirTokenOrGetInstalled() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            SearchAppActivity search = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
            // Submitting the query both runs the search and stores "检查" in the search history,
            // which is checked below and cleared at the end.
            search.binding.searchView.setQuery("检查", true);
            MainActivityTest.await(() -> !search.moduleSearchAdapter.getData().isEmpty());
            assertEquals(Arrays.asList("a3"), ids(search.moduleSearchAdapter.getData()));
            assertEquals(Arrays.asList("检查"), SpUtils.getHistoryList(search, search.getHistoryType()));

            // an H5 app under supervise-html gets the DES token: 8 random chars, the hex key, the hex cipher of the user and time
            search.onItemClick(search.moduleSearchAdapter, null, 0);
            Intent page = Shadows.shadowOf(search).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            String url = page.getStringExtra("webViewUrl"), prefix = "https://portal.example:9091/supervise-html/#/check?token=";
            assertTrue(url, url.startsWith(prefix));
            // Token layout as checked here: characters 0–7 are random, 8–23 are 16 hex digits
            // forming the 8-byte DES key, and 24 onwards are the hex ciphertext.
            String token = url.substring(prefix.length());
            Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(HexCodec.hexToBytes(token.substring(8, 24)))));
            String plain = new String(des.doFinal(HexCodec.hexToBytes(token.substring(24))));
            assertTrue(plain, plain.startsWith("userId:1001-"));
            // Opening the app must also post one usage record to the server, carrying the app's id
            // as applyId.
            MainActivityTest.await(() -> server.usage.size() == 1);
            assertEquals("a3", server.usage.get(0).getAsJsonObject().get("applyId").getAsString());

            // a native app that is missing is downloaded and installed, then launched with the token
            SettingsTest.sameStorageAsTheApp();
            search.binding.searchView.setQuery("冷链", true);
            MainActivityTest.await(() -> ids(search.moduleSearchAdapter.getData()).equals(Arrays.asList("a5")));
            search.onItemClick(search.moduleSearchAdapter, null, 0);
            // Confirming the dialog starts the download; the installer intent arrives later, so
            // the test waits using peek, which leaves the intent in the queue.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            MainActivityTest.await(() -> Shadows.shadowOf(search).peekNextStartedActivity() != null);
            Intent install = Shadows.shadowOf(search).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().toString(), install.getData().toString().endsWith("/apk/coldchain-1.0.apk"));
            AppInfoBean coldchain = search.moduleSearchAdapter.getData().get(0);
            assertEquals(0, coldchain.getInstalled()); // the installer is open, nothing is installed yet
            // A PACKAGE_ADDED broadcast for the app's package is what sets installed to 1 on the
            // same bean object and shows the success toast.
            search.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.coldchain")));
            MainActivityTest.await(() -> coldchain.getInstalled() == 1);
            assertEquals("安装成功", ShadowToast.getTextOfLatestToast());

            ResolveInfo main = new ResolveInfo();
            main.activityInfo = new ActivityInfo();
            main.activityInfo.packageName = "com.example.coldchain";
            main.activityInfo.name = "com.example.coldchain.Main";
            // Registering a launcher activity for the package lets the next click resolve a launch
            // intent rather than offering another download.
            Shadows.shadowOf(search.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.coldchain"), main);
            search.onItemClick(search.moduleSearchAdapter, null, 0);
            Intent launch = Shadows.shadowOf(search).getNextStartedActivity();
            assertEquals("com.example.coldchain", launch.getComponent().getPackageName());
            assertEquals(UserStore.INSTANCE.getUserInfo().token_id, launch.getStringExtra("token"));

            search.binding.backImage.performClick(); // clear the history
            assertTrue(SpUtils.getHistoryList(search, search.getHistoryType()).isEmpty());
        }
    }

    @Test
    public void homeListsShowTheCitysAppsAndTheInstalledOnes() throws Exception {
        // Checks the home page's city app list and the installed grid, whose fifth entry is an
        // "all apps" tile that switches to tab 4.
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // find returns null until the fragment exists, and grid then supplies an empty
            // adapter, so this condition reads false instead of throwing while the pages are still
            // loading.
            MainActivityTest.await(() -> grid(find(main, AppModuleFragment2.class)).getItemCount() == 5
                    && grid(find(main, DictAppGridFragment.class)).getItemCount() == 5);
            assertEquals(Arrays.asList("a1", "a2", "a3", "a4", "a7"), ids(((AppListAdapter) grid(find(main, AppModuleFragment2.class))).getData()));
            AppGridAdapter installed = (AppGridAdapter) grid(find(main, DictAppGridFragment.class));
            assertEquals("全部应用", installed.getData().get(4).getApplyName());
            installed.getOnItemClickListener().onItemClick(installed, null, 4); // all apps: the app centre tab
            assertEquals(4, main.binding.tabLayout.getCurrentTab());
        }
    }

    @Test
    public void appStoreAndInstalledListShowTheServersApps() throws Exception {
        // The About activity serves only as a host; both fragments are added to its content view
        // with commitNow so they are attached before waiting starts.
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
            AppStoreFragment store = new AppStoreFragment();
            ModuleListFragment installed = ModuleListFragment.newInstance("1");
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).add(android.R.id.content, installed).commitNow();
            // idle300ms runs on every evaluation of the condition, moving the main looper forward
            // by 300 ms, so the delayed installed list can appear.
            MainActivityTest.await(() -> ((BaseRecyclerFragment<?, DicBean>) store).adapter.getData().size() == 3 && store.moduleDefaultAdapter.getData().size() == 4
                    && idle300ms() && grid(installed).getItemCount() == 4); // the installed list shows 300 ms after Room changes
            assertEquals(Arrays.asList("办公", "监管", "服务"), names(((BaseRecyclerFragment<?, DicBean>) store).adapter.getData()));
            assertEquals(Arrays.asList("a1", "a2", "a3", "a8"), ids(store.moduleDefaultAdapter.getData()));
            assertEquals(Arrays.asList("a1", "a2", "a3", "a8"), ids(((AppGridAdapter) grid(installed)).getData()));
        }
    }

    @Test
    public void roomKeepsAppsAcrossRestartsAndSaveAllKeepsTheLocalFlags() {
        // One template yields two beans for the same id a9, which differ only in name and in the
        // installed and collect flags.
        String json = "{\"id\":\"a9\",\"applyName\":\"%s\",\"appKey\":\"k\",\"secretKey\":\"s\",\"applyLogoUrl\":\"\",\"applyType\":3,\"installed\":%d,\"collect\":%d}";
        AppInfoRepository.INSTANCE.insertAll(Arrays.asList(new Gson().fromJson(String.format(json, "旧名", 1, 1), AppInfoBean.class)));
        // saveAll is given the new name with both flags 0; the checks below expect the name to
        // change while the flags stay at 1 from the insert.
        AppInfoRepository.INSTANCE.saveAll(Arrays.asList(new Gson().fromJson(String.format(json, "新名", 0, 0), AppInfoBean.class)));
        AppDatabase db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
        String file = db.getOpenHelper().getWritableDatabase().getPath(); // a second start opens the same file
        // Room takes the file path as the database name, so a second instance reads the same data
        // as if the app had restarted; main-thread queries are allowed because findById runs on
        // the test thread.
        AppDatabase reopened = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, file).allowMainThreadQueries().build();
        AppInfoBean kept = reopened.getAppInfoDao().findById("a9");
        assertEquals("新名", kept.getApplyName());
        assertEquals(1, kept.getInstalled());
        assertEquals(1, kept.getCollect());
        reopened.close();
    }

    /**
     * Returns the adapter of a fragment's list when its binding is an AppListBinding or
     * AppGridBinding. A null fragment, any other binding, or a list without an adapter gives a new
     * empty AppGridAdapter, so getItemCount is 0 rather than an exception.
     */
    static RecyclerView.Adapter<?> grid(BaseBindingFragment<?, ?> f) {
        Object b = f == null ? null : f.binding;
        RecyclerView list = b instanceof AppListBinding ? ((AppListBinding) b).recyclerView : b instanceof AppGridBinding ? ((AppGridBinding) b).recyclerView : null;
        return list == null || list.getAdapter() == null ? new AppGridAdapter() : list.getAdapter();
    }

    /** The first fragment of that class anywhere in the activity's fragment tree. */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // The list grows while it is walked, so an index loop is used instead of an iterator; this
        // visits the top-level fragments first and then each level of children in turn.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            // Children are read only from added fragments; fragments that are not added are
            // checked themselves but not searched further.
            if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /**
     * Always returns true so it can sit inside an && chain purely for its effect of advancing the
     * main looper's clock by 300 ms.
     */
    static boolean idle300ms() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return true;
    }

    /**
     * Ids of every stored app whose installed flag is 1, sorted so that comparisons do not depend
     * on the order Room returns rows.
     */
    static List<String> installed() {
        List<String> out = new ArrayList<>();
        for (AppInfoBean a : AppInfoRepository.INSTANCE.loadAll()) if (a.getInstalled() == 1) out.add(a.getId());
        Collections.sort(out);
        return out;
    }

    /**
     * Maps categories to their dictValue text, keeping the adapter's order.
     */
    static List<String> names(List<DicBean> dicts) {
        List<String> out = new ArrayList<>();
        for (DicBean d : dicts) out.add(d.getDictValue());
        return out;
    }

    /**
     * Maps apps to their ids, keeping the adapter's order, so order-sensitive checks can compare
     * plain lists.
     */
    static List<String> ids(List<AppInfoBean> apps) {
        List<String> out = new ArrayList<>();
        for (AppInfoBean a : apps) out.add(a.getId());
        return out;
    }
}
