/*
 * Hosts the main screen: a five-tab bottom bar over one fragment container, a left navigation
 * drawer of account and utility entries, and a toolbar that switches between a home style on tab 0
 * and a plain style on the other tabs. initViews builds the fragments and drawer header, registers
 * with EventBus, checks for updates, loads the to-do count, schedules a recurring token refresh,
 * fetches signed user details, sets the push notification style and handles the launching intent.
 * Later push intents arrive through onNewIntent and use the same handleIntent. EventBus strings
 * and NetworkMonitor callbacks switch tabs, reload to-do data or toggle the network error banner.
 * onDestroy unregisters both listeners and cancels the refresh.
 */
package com.fensato.easyworkapp.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import app.res.config.AppConfig
import app.dao.AppInfoRepository
import app.download.AppManager
import app.download.HeaderClickListener
import app.download.NetworkMonitor
import app.download.NetworkStatus
import app.download.PhoneDialer
import app.download.SignHelper
import app.download.SignUtils
import app.download.UserStore
import app.home.news.AgentWebFragment
import app.home.news.ModuleTabsFragment
import app.home.news.RecordFragment
import app.network.AppUpdateManager
import app.ui.binding.DetailBinding
import app.ui.binding.MainBinding
import app.viewmodel2.LoginViewModel
import app.viewmodel2.NotifyViewModel
import app.viewmodel2.WorkbenchViewModel

import app.util.AppSession
import app.util.KeyboardUtils
import app.util.ScreenUtils
import app.util.ToastUtils

import cn.jpush.android.api.BasicPushNotificationBuilder
import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSON
import com.fensato.baselibrary.base.BaseActivity
import com.fensato.easyworkapp.module.UserInfo
import com.fensato.easyworkapp.ui.fragment.HomeFragment
import com.fensato.easyworkapp.ui.webview.WebViewActivity
import com.fensato.easyworkapp.ui.webview.WebViewActivityOAuth
import com.fensato.easyworkapp.ui.webview.WebViewAlterInfoActivity
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.sun.baselibrary.R
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TreeMap

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundDrawable

/**
 * Uses LoginViewModel as its view model and MainBinding as its layout binding. As a
 * NetworkStateListener it gets onNetworkChanged calls from the NetworkMonitor.register in onStart
 * until the unregister in onDestroy.
 */
@Suppress("NAME_SHADOWING")
class MainActivity : BaseActivity<LoginViewModel, MainBinding>(), NetworkMonitor.NetworkStateListener {


    /**
     * Counts taps on the drawer header. It is never reset by time, so the five taps that copy the
     * token can be spread out. It returns to 0 each time it reaches 5.
     */
    var clickCount = 0

    /**
     * 首页
     */
    lateinit var homeFragment: HomeFragment

    /**
     * 待办任务清单
     */
    lateinit var todoTaskListFragment: RecordFragment

    /** 中间占位 Fragment */
    lateinit var emptyFragment: Fragment

    /**
     * 通讯录
     */
    lateinit var webViewFragment: AgentWebFragment


    /**
     * 应用中心
     */
    lateinit var appStoreFragment: ModuleTabsFragment

    /**
     * Fragments
     */
  private val fragments = ArrayList<Fragment>()


    /**
     * 底部菜单图标
     */
    private val tabTitles = arrayOf("首页", "待办", "", "通讯录", "应用中心")

    /**
     * Indexed in parallel with tabTitles and selectedIcons. initFragments reads all three arrays
     * at every index of tabTitles, so they must keep the same length. Slot 2 uses the same normal
     * drawable here and in selectedIcons, so the blank middle tab never changes its icon.
     */
    private val unselectedIcons = intArrayOf(
        R.drawable.tab_home_normal,
        R.drawable.tab_dbrw_normal,
        R.drawable.tab_store_normal,
        R.drawable.tab_tongxun_normal,
        R.drawable.tab_app_normal
    )

    /**
     * Must match unselectedIcons and tabTitles position by position. Index 2 stays the normal
     * store icon even when selected.
     */
    private val selectedIcons = intArrayOf(
        R.drawable.tab_home_select,
        R.drawable.tab_dbrw_select,
        R.drawable.tab_store_normal,
        R.drawable.tab_tongxun_select,
        R.drawable.tab_app_select
    )


    /**
     * Used by applyHomeStyle as the alpha channel after toInt(), so it works on the 0–255 scale.
     * For example, 128f gives half-transparent colours, while any value below 1f truncates to 0,
     * which is fully transparent.
     */
    private var toolbarAlpha: Float = 0f

    /**
     * TabEntities
     */
    private val tabEntities = ArrayList<CustomTabEntity>()


    /** ====== 可调参数 ====== */
    private val toolbarWidth: Int = 450          // tabar LayoutParams(宽)
    /**
     * Size in pixels of the centred title view. Both initViews and applyHomeStyle apply it, so the
     * first screen and a later return to home look the same.
     */
    private val toolbarHeight: Int = 100         // tabar LayoutParams(高)

    // 自动刷新间隔：30 分钟
    private val refreshIntervalMs = 30 * 60 * 1000L

    // 主线程 Handler
    var handler: Handler? = Handler()

    // 自动刷新任务
    private val refreshRunnable = object : Runnable {
        // Each run asks the view model to revoke the token and then re-posts itself. After the
        // first post in initViews, the call therefore repeats every 1,800,000 ms (30 × 60 × 1000)
        // until onDestroy removes the callback.
        override fun run() {
            viewModel.revokeToken()
            handler?.postDelayed(this, refreshIntervalMs)
        }
    }

    /**
     * An AppSession int flag. At 0 the popup may still appear. Both popup buttons store 1, which
     * suppresses the popup on every later start.
     */
    private val netDialogKey = "isShowNetDialog3"

    /** =========================================================================
     *  生命周期 / UI 初始化
     *  ========================================================================= */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun initViews(savedInstanceState: Bundle?) {

        // Must precede every setHomeAsUpIndicator call in initHeader and the tab handlers, because
        // supportActionBar stays null until an action bar is set.
        setSupportActionBar(binding.toolbar)
        // Runs before EventBus registration, so the lateinit fragments that refreshAlert touches
        // are assigned before any message can arrive.
        initFragments()
        initHeader()
        title = ""
        setToolbarTitleView(binding.toolbar, "", false)
        // Same centred size and background as applyHomeStyle, so the first frame matches tab 0,
        // which initFragments selects by default.
        val layoutParams = Toolbar.LayoutParams(toolbarWidth, toolbarHeight).also {
            it.gravity = Gravity.CENTER
        }
        titleView.layoutParams = layoutParams
        titleView.background = resources.getDrawable(R.drawable.bg_feedback_message_toolbar)
        titleView.minHeight = 60
        // 设置标题颜色为白色
        binding.toolbar.setTitleTextColor(resources.getColor(com.just.agentweb.R.color.white))
        // 注册EventBus
        EventBus.getDefault().register(this)
        // The startup check passes true, while the drawer's update entry passes false to the same
        // checkVersion call.
        checkUpdate()
        // Clears the push badge and starts observing the to-do total, which drives the indicator
        // on tab 1.
        loadMessageCounts()
        // The first token refresh comes one full interval after start, not immediately.
        handler?.postDelayed(refreshRunnable, refreshIntervalMs)
        requestUserInfo()
        println("3---->待校验，initData")
        // 设置通知栏样式
        val builder = BasicPushNotificationBuilder(this)
        // The builder makes tapped notifications dismiss themselves and play the default sound. It
        // is registered with JPush under builder id 1.
        builder.statusBarDrawable = R.drawable.ic_background
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL
        builder.notificationDefaults = Notification.DEFAULT_SOUND

        JPushInterface.setPushNotificationBuilder(1, builder)

        // Passes editB = false because the fragments and counts were just loaded above. Only the
        // navigation part of handleIntent applies here.
        handleIntent(intent, false)

        // The popup appears only while the stored flag is still 0 and the current time falls
        // inside the window. isInTimeRange counts both ends of the window as inside.
        val isFlag = AppSession.getInt(this, netDialogKey, 0)
        var isShow  = isInTimeRange("2025-09-12 12:00:00", "2025-09-22 12:00:00")
        if(isFlag ==0 && isShow) {
            showPopup()

        }

    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun requestUserInfo() {
        // Builds a signed request from the stored user's user_name and posts it as JSON. On a
        // status of 200 it copies five fields from "data" onto the same userInfo object and saves
        // it. On any other status it empties msspId and keeps the server message in errMsg.
        val userInfo = UserStore.getUserInfo()
        // A TreeMap keeps the keys in String order, so the string passed to sign is built as
        // appId, signAlgo, uniqueId, version every time. The signature is added only after
        // signing, so it is not part of the signed text.
        val sortedJsonObject = TreeMap<String, String>()
        sortedJsonObject["version"] = "1.0"
        sortedJsonObject["appId"] = "YOUR_APP_ID"
        sortedJsonObject["signAlgo"] = "HMAC"
        // 读取用户的唯一id
        sortedJsonObject["uniqueId"] = userInfo.user_name
        // 进行签名加密
        val sign = SignUtils.sign(SignUtils.buildQueryString(sortedJsonObject))
        // 进行签名
        sortedJsonObject["signature"] = sign
        var mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

        // The whole map, signature included, is serialised into the request body.
        var jsonString = JSON.toJSONString(sortedJsonObject)
        var jsonbody = jsonString.toRequestBody(mediaType)

        OkGo.post<String>("https://sign.portal.example:10201/coss/service/v1/queryUserInfo")
            .upRequestBody(jsonbody)
            .execute(object : StringCallback() {
                // Only onSuccess is overridden. A failed request therefore leaves the stored user
                // info as it was, and a null body does nothing.
                override fun onSuccess(response: Response<String>) {

                    if (response.body() != null) {
                        val jsonArray= JSON.parse(response.body().toString())

                        println(jsonArray)

                        val jsonObject = JSON.parseObject(response.body().toString())

                        // getIntValue yields 0 when "status" is absent, so a response without it
                        // takes the else branch.
                        if (  jsonObject.getIntValue("status") == 200) {
                            val data = jsonObject.getJSONObject("data")
                             val idCard = data.getString("idCard")
                            val mobilePhone = data.getString("mobilePhone")
                            val jobNumber = data.getString("jobNumber")
                            val msspId = data.getString("msspId")
                            val uniqueId = data.getString("uniqueId")

                            userInfo.idCard = idCard
                            userInfo.mobilePhone = mobilePhone
                            userInfo.jobNumber = jobNumber
                            userInfo.msspId = msspId
                            userInfo.uniqueId = uniqueId
                            UserStore.saveUserInfo(userInfo)
                        } else {
                            // An empty msspId plus errMsg records that the lookup failed, instead
                            // of keeping values from an earlier success.
                            userInfo.msspId =""
                            userInfo.errMsg = jsonObject.getString("message")
                            UserStore.saveUserInfo(userInfo)
                        }
                    }


                }
            })
    }

    /**
     * Resumes push on every call. With a non-null intent it clears the badge and notifications and
     * reads the extras. Type 1 opens the message list, and type 2 opens mUrl in a web view only
     * when mUrl is non-empty. When editB is true, the matching data refresh runs before that
     * navigation.
     */
    private fun handleIntent(intent: Intent?, editB: Boolean) {
        // 恢复极光推送
        JPushInterface.resumePush(this)

        if (intent != null) {

            // 清除角标和通知
            JPushInterface.setBadgeNumber(this, 0)
            JPushInterface.clearAllNotifications(this)
            JPushInterface.clearLocalNotifications(this)
            // 对参数进行处理
            val mUrl = intent.getStringExtra("mUrl")
            val mTitle = intent.getStringExtra("mTitle")
            val mContent = intent.getStringExtra("mContent")
            // 消息类型
            val type = intent.getIntExtra("type", 0)
             // Only onNewIntent passes true. At that point the activity is already running and
             // homeFragment exists.
             if (editB) {
                when (type) {
                    1 -> {
                        homeFragment.observeNotify()
                    }

                    2 -> {
                        loadMessageCounts()
                    }
                }
            }


            when (type) {
                1 -> {
                    MessageListActivity.start(this)
                }

                2 -> {
                    // 处理点击推送消息事件
                    if (!TextUtils.isEmpty(mUrl)) {
                        WebViewActivity.startWebViewWithFlags(
                            this,
                            mTitle,
                            mUrl,
                            true,
                            0
                        )
                    }
                }
            }
        }
    }





    /**
     * Expose binding views. getToolbar and getSearchLayout are also used by the tab handlers and
     * applyHomeStyle in this class.
     */
    fun getSearchView(): TextView = binding.searchView
    fun getToolbar(): Toolbar = binding.toolbar
    fun getSearchLayout(): LinearLayout = binding.searchLayout
    fun getSearchSubLayout(): LinearLayout = binding.searchSubLayout


    /**
     * Creates the five fragments and their tab entities and hands both to the tab layout, but only
     * when the fragment manager holds no fragments. The tab listener and the middle button handler
     * are set every time.
     */
    private fun initFragments() {
        // ① 若已存在（重建），则复用，避免重复 add
        val existing: List<Fragment> = supportFragmentManager.fragments
        // Both checks test the same thing. The fragment list and tab data are filled only on a
        // first creation.
        if (existing.isEmpty() || existing.size == 0) {
                // 首次创建
                homeFragment = HomeFragment.create() as HomeFragment

                todoTaskListFragment = RecordFragment()
                emptyFragment = Fragment()
                webViewFragment = AgentWebFragment.newInstance("")
                appStoreFragment = ModuleTabsFragment.newInstance()


            // List order must match tabTitles, because the tab layout shows the fragment at the
            // selected position. Index 2 is the blank Fragment behind the middle button.
            fragments += homeFragment
            fragments += todoTaskListFragment
            fragments += emptyFragment
            fragments += webViewFragment
            fragments += appStoreFragment
            // ② 构造 TabLayout 数据
            tabTitles.indices.forEach { idx ->
                    tabEntities += object : CustomTabEntity {
                        // Each entity captures idx and reads the arrays on every call, so it
                        // follows whatever the arrays hold.
                        override fun getTabTitle() = tabTitles[idx]
                        override fun getTabSelectedIcon() = selectedIcons[idx]
                        override fun getTabUnselectedIcon() = unselectedIcons[idx]
                    }
                }

            // ③ Add Fragments into FragmentLayout
            binding.tabLayout.setTabData(
                /* tabEntities = */ tabEntities,
                /* context    = */ this,
                /* containerViewId = */ R.id.fmContainer,
                /* fragments  = */ fragments
            )

            // ④ 默认选中第一个 Tab
            binding.tabLayout.currentTab = 0

        }



        // ⑥ Tab 选中事件
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {

            // Tab 0 restores the home style. Every other tab gets a transparent toolbar and
            // window, its title text, the top header background, a hidden search bar and 120 px of
            // top padding. Tab 1 also reloads its list.
            @SuppressLint("NewApi")
            override fun onTabSelect(position: Int) {

                // Sets the tab layout's current tab to the reported position before restyling.
                binding.tabLayout.currentTab = position
                if (position == 0) {
                    applyHomeStyle()
                } else{

                    // Clearing existing rows before setPageNum(1) and loadData(1) makes the to-do
                    // list show a fresh first page rather than keep old rows. refreshAlert repeats
                    // the same steps for "webViewClosed".
                    if(position ==1){
                      if(  todoTaskListFragment.adapter != null){
                          if(todoTaskListFragment.adapter.data !=null){
                            if( todoTaskListFragment.adapter.data.size >0){
                                todoTaskListFragment.adapter.setNewData(ArrayList())
                            }
                          }
                      }

                        todoTaskListFragment.setPageNum(1)
                        todoTaskListFragment.loadData(1)

                    }

                    // An alpha of 0 makes the toolbar and window background fully transparent on
                    // non-home tabs.
                    getToolbar().setBackgroundColor(Color.argb(0, 255, 255, 255))
                    window.decorView.setBackgroundColor(Color.argb(0, 255, 255, 255))
                    // For position 2 the title is the empty string from tabTitles.
                    setToolbarTitleView(binding.toolbar, tabTitles[position], false)
                    titleView.background = null
                    binding.fmContainer.backgroundDrawable = resources.getDrawable(R.drawable.bg_header_top)
                    getSearchLayout().visibility = View.GONE


                    supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_menu)
                    // The padding keeps content below the toolbar while the search bar is hidden.
                    // applyHomeStyle sets it back to 0.
                    binding.contentLayout.setPadding(0, 120, 0, 0)

                }
                // 中间按钮选中状态
                binding.drawerToggleButton.isSelected = (2 == position)
                // The middle button and icon are selected only for position 2 and deselected for
                // any other tab. onDrawerToggleClick also marks them selected directly.
                binding.drawerToggleIcon.isSelected = (2 == position)
            }

            // Tapping the current tab again does nothing.
            override fun onTabReselect(position: Int) {}
        })
                // 绑定事件
        binding.drawerToggleButton.setOnClickListener { v ->
            onDrawerToggleClick(v)
        }


    }


    /** =========================================================================
     *  网络监听
     *  ========================================================================= */

    override fun onNetworkChanged(available: Boolean,  status: NetworkStatus?) {
        println("\n网络变化通知：status=${status}.status, desc=${status}.desc")
        // A status code of -1 shows the error banner, and any other code hides it. Both go through
        // runOnUiThread, so the view changes run on the main thread whichever thread
        // NetworkMonitor calls from.
        if (status!!.code == -1) {
            runOnUiThread(object : Runnable {
                override fun run() {
                    showNetworkError()
                }
            })
        } else {
            runOnUiThread(object : Runnable {
                override fun run() {
                    // 网络恢复后隐藏提示
                    hideNetworkError()
                }
            })
        }
    }

    /**
     * Sets the home-style menu icon and points all four search views at SearchAppActivity. It then
     * inflates the drawer header and binds it. Every header row click goes through
     * headerClickListener, and the header layout itself counts taps.
     */
    private fun initHeader() {

        supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_menu_new)

        binding.searchIcon.setOnClickListener { v -> onSearchIconClick(v) }
        binding.searchView.setOnClickListener { v -> onSearchViewClick(v) }
        binding.searchSubLayout.setOnClickListener { v -> onSearchSubClick(v) }
        binding.searchLayout.setOnClickListener { v -> onSearchLayoutClick(v) }

        // 填充Header布局并获取视图
        binding.navigationView.inflateHeaderView(R.layout.nav_header_main)
        // If bind yields null, all header wiring below is skipped, including the name text.
        val headBinding: DetailBinding? = DataBindingUtil.bind(binding.navigationView.getHeaderView(0))

        if (headBinding != null) {
            // The nick name is read once here, so later changes to the stored user do not show
            // until this runs again.
            headBinding.titleText.text = UserStore.getUserInfo().nick_name
            headBinding.phoneRow.setOnClickListener(headerClickListener)
            headBinding.ownerRow.setOnClickListener(headerClickListener)
            headBinding.typeRow.setOnClickListener(headerClickListener)
            headBinding.levelRow.setOnClickListener(headerClickListener)
            headBinding.addressRow.setOnClickListener(headerClickListener)
            headBinding.emailRow.setOnClickListener(headerClickListener)
            headBinding.nameRow.setOnClickListener(headerClickListener)
            headBinding.extraRow.setOnClickListener(headerClickListener)
            headBinding.statusRow.setOnClickListener(headerClickListener)
            headBinding.sourceRow.setOnClickListener(headerClickListener)
            headBinding.remarkRow.setOnClickListener(headerClickListener)
            headBinding.timeRow.setOnClickListener(headerClickListener)
            headBinding.actionRow.setOnClickListener(headerClickListener)
            headBinding.subtitleText.setOnClickListener(headerClickListener)
            headBinding.valueText.setOnClickListener(headerClickListener)

            headBinding.headerLayout.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    // On the fifth tap the count returns to 0 and the stored token_id is copied to
                    // the clipboard under the label "label", followed by a toast.
                    clickCount++
                    if (clickCount == 5) {
                        clickCount=0
                        // 点击5次后复制token到剪贴板
                        // 获取剪贴板管理器
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // 创建剪贴数据
                        val clip = ClipData.newPlainText("label", UserStore.getUserInfo().token_id)
                        // 将剪贴数据放入剪贴板
                        clipboard.setPrimaryClip(clip)
                        ToastUtils.showToast("已复制到剪贴板")
                    }
                }

            })

        }
    }



    // 判断当前时间是否在区间内
    fun isInTimeRange(startTime: String, endTime: String): Boolean {
        // Both strings are parsed in the device's default time zone, and a string that does not
        // fit the pattern makes parse throw. The equality checks make both ends inclusive: a
        // current time exactly equal to start returns true.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val start = sdf.parse(startTime)
        val end = sdf.parse(endTime)
        val now = Calendar.getInstance().time
        return (now.after(start) && now.before(end)) || now == start || now == end
    }

    /**
     * Replaces the stored user with an empty UserInfo and removes the push alias and
     * notifications. It then clears web cookies and files and observes requestUserInfo, and ends
     * the process with System.exit(0).
     */
    fun logout() {
        UserStore.saveUserInfo(UserInfo())
        // The 1 is the request sequence number passed to JPush's deleteAlias.
        JPushInterface.deleteAlias(this, 1)
        JPushInterface.clearAllNotifications(this)
        JPushInterface.clearLocalNotifications(this)
        clearWebCache(this)
        val BaseLoginViewModel = viewModel as LoginViewModel
        BaseLoginViewModel.requestUserInfo().observe(this) { loggedIn -> onExitConfirmed(loggedIn) }
        System.exit(0)
    }


    /** =========================================================================
     *  监听 Header drawer（左侧抽屉）点击事件
     *  ========================================================================= */
    val headerClickListener: HeaderClickListener = object : HeaderClickListener() {
         // Closes the drawer first and runs the action 260 ms later on the drawer layout, so the
         // new screen or dialog opens after the close has begun.
         override fun onViewClick(v: View) {

            binding.drawerLayout.closeDrawer(Gravity.START)
            binding.drawerLayout.postDelayed({ handleHeaderClick(v) }, 260)
        }
    }

    /**
     * Dispatches on the clicked view's id. Exit opens the account dialog as type 1 and re-login as
     * type 2. Any id not listed falls into else and does nothing.
     */
    private fun handleHeaderClick(v: View) {
         when (v.id) {
            R.id.tvphone1 -> callPhone("13000000001")
            R.id.tvphone2 -> callPhone("13000000002")
            R.id.ll_nav_share -> ShareWXActivity.start(this)
            R.id.ll_nav_notify_setting -> SettingActivity.start(this)
            R.id.ll_nav_exit -> showAccountDialog(1)
            R.id.ll_nav_scan -> SignHelper.startScan(this)
            R.id.ll_nav_sign -> SignActivity.start(this)
            R.id.ll_nav_consult -> WebViewActivity.startWebView(this, "咨询建议", "https://portal.example:9091/consult/#/")
            R.id.ll_nav_tcsupport -> TcSupportActivity.start(this)
            R.id.ll_nav_card_manage -> CardManagerActivity.start(this)
            R.id.ll_nav_about -> AboutActivity.startAboutActivity(this)
            R.id.ll_nav_relogin -> showAccountDialog(2)
            R.id.ll_nav_notify -> MessageListActivity.start(this);
            // Creates the update directory, with its parents, if it is missing, before the manual
            // check runs.
            R.id.ll_nav_check_update->{
                val versionDir = File(AppConfig.appDir)
                if (!versionDir.exists()) {
                    versionDir.mkdirs()
                }
                AppUpdateManager.getInstance().checkVersion(this, false)
            }
            R.id.ll_nav_clear_cache->{
                // This entry only hands over to AppManager.openAppDetails and deletes nothing
                // itself.
                AppManager.openAppDetails(this);
            }

            else -> {}
        }
    }

    /**
     * Removes all cookies: on API 21 and up through removeAllCookies with no callback, and on
     * older systems through CookieSyncManager with an explicit sync. It then deletes files under
     * the app_webview folder next to the cache dir. Any exception is printed and swallowed, so
     * logout continues.
     */
    fun clearWebCache(context: Context) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                android.webkit.CookieManager.getInstance().removeAllCookies(null)
            } else {
                CookieSyncManager.createInstance(context)
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookie()
                CookieSyncManager.getInstance().sync()
            }
            // 清除缓存文件夹
            val path = context.cacheDir.parent + "/app_webview"
            // app_webview is resolved against the parent of cacheDir, which is the app's data
            // directory.
            val file = File(path)

            // Passing the current time makes every file last modified before this call eligible
            // for deletion.
            deleteOldFiles(file, System.currentTimeMillis())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Walks the tree depth-first and returns how many entries it deleted. Subdirectories are
     * emptied before their own delete is tried, because File.delete removes only empty
     * directories. Example: a folder holding two old files returns 2 from the recursion, then adds
     * 1 for the folder, giving 3. A null or non-directory argument returns 0, and the starting
     * directory itself is never deleted.
     */
    private fun deleteOldFiles(file: File?, currentTime: Long): Int {
        var count = 0

        if (file != null && file.isDirectory) {
            try {
                val files: Array<File> = file.listFiles()
                for (fileA in files) {
                    if (fileA.isDirectory) {
                        count += deleteOldFiles(fileA, currentTime)
                    }
                    // The comparison is strict: a file stamped exactly at currentTime is kept.
                    if (fileA.lastModified() < currentTime) {
                        if (fileA.delete()) {
                            count++
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return count
    }


    /** =========================================================================
     *  版本检查 & 消息推送
     *  ========================================================================= */
    private fun checkUpdate() {
        // Runs the version check with true at startup.
        AppUpdateManager.getInstance().checkVersion(this, true)
    }

    @SuppressLint("CheckResult")
    private fun callPhone(phoneNumber: String) {
        // Asks for CALL_PHONE and passes the result with the number to onCallPermissionResult,
        // which dials on grant.
        RxPermissions(this)
            .request(android.Manifest.permission.CALL_PHONE)
            .subscribe { granted -> onCallPermissionResult(phoneNumber, granted) }
    }


    /**
     * 退出当前账号并跳转登录页
     */
    fun logoutAndSwitchAccount(context: Context) {

        // Clears stored app infos and user, marks the session logged out and removes the push
        // alias and notifications. It then opens WebViewActivityOAuth with isClear = true and
        // finishes the given context when it is an Activity. Unlike logout, it does not clear web
        // data or end the process.
        AppInfoRepository.clearAppInfos()
        UserStore.saveUserInfo(UserInfo())
        AppSession.setLoggedIn(false)

        JPushInterface.deleteAlias(this, 1)
        JPushInterface.clearAllNotifications(this)
        JPushInterface.clearLocalNotifications(this)
        val intent = Intent(context, WebViewActivityOAuth::class.java)
        intent.putExtra("isClear", true)
        context.startActivity(intent)
        if (context is Activity) {
            context.finish()
        }

    }

    /** =========================================================================
     *  Toolbar 透明度
     *  ========================================================================= */
    fun setToolbarAlpha(alpha: Float) {
        // Only stores the value. It takes effect the next time applyHomeStyle runs.
        this.toolbarAlpha = alpha
    }

    /**
     * Steps in order: close an open drawer; on tab 3 let the contacts web view go back if it can;
     * on any other non-home tab return to home; on home, require a second press within 2000 ms to
     * finish.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
            binding.drawerLayout.closeDrawers()
            return
        }
        if (binding.tabLayout.currentTab == 3) {
            // 通讯录
            if (webViewFragment.agentWeb.back()) return
        }
        if (binding.tabLayout.currentTab != 0) {
            binding.tabLayout.currentTab = 0
            applyHomeStyle()
            return
        }
        // Example: a first press at 10,000 ms shows the toast and stores the time. A press at
        // 11,500 ms (1,500 apart) finishes, but one at 12,500 ms (2,500 apart) shows the toast
        // again. Because the stored time starts at 0, the very first press always shows the toast.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToast("再按一次退出程序")
            lastBackPressTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    /**
     * Time of the last back press that showed the exit toast. It is compared against in
     * onBackPressed.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Unregisters both listeners and removes the pending refresh, so the handler stops calling
     * into this activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        NetworkMonitor.unregister(this)
        EventBus.getDefault().unregister(this)
        handler?.removeCallbacks(refreshRunnable)


    }

    /**
     * Passes editB = true, so a push tapped while the activity is alive also refreshes home
     * notifications or the to-do count.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 打开推送消息详情
        handleIntent(intent, true)
    }

    // 处理系统菜单点击
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the menu indicator set with setHomeAsUpIndicator, and tapping it
        // opens the drawer.
        if (item.itemId == android.R.id.home) {
            binding.drawerLayout.openDrawer(Gravity.START)
            return true
        }
        return super.onOptionsItemSelected(item)
    }



    /**
     * 不保存实例状态
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRestart() {
        super.onRestart()
        println("3---->待校验，消息推送过来后是否界面接口重新请求")
    }

    /**
     * Clears the badge and all notifications whenever the screen comes to the front.
     */
    override fun onResume() {
        super.onResume()
        // 清除角标和通知
        JPushInterface.setBadgeNumber(this, 0)
        JPushInterface.clearAllNotifications(this)
        JPushInterface.clearLocalNotifications(this)
    }

    /**
     * Registers for connectivity changes each time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        // 注册网络监听
        NetworkMonitor.register(this)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * 监听webapp相关信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAlert(message: String) {
        // Because the subscriber accepts String, every String posted to the default EventBus
        // reaches it, and only these four values act. MAIN thread mode keeps the view changes on
        // the UI thread.
        if ("msgReaded" == message) {
            homeFragment.observeNotify()
        } else if ("webViewClosed" == message) {
            // 重新加载待办数据
            loadMessageCounts()
            if(todoTaskListFragment.adapter != null){
                if(todoTaskListFragment.adapter.data !=null){
                    if( todoTaskListFragment.adapter.data.size >0){
                        todoTaskListFragment.adapter.setNewData(ArrayList())
                    }
                }
            }

            todoTaskListFragment.setPageNum(1)
            todoTaskListFragment.loadData(1)

        } else if ("switchIndex" == message) {
            // The styling below mirrors onTabSelect's non-home branch, except that the toolbar and
            // window background colours are left as they are.
            binding.tabLayout.currentTab =4
            supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_menu)
            setToolbarTitleView(binding.toolbar, tabTitles[4], false)
            titleView.background = null
            binding.fmContainer.backgroundDrawable = resources.getDrawable(R.drawable.bg_header_top)
            getSearchLayout().visibility = View.GONE
            binding.contentLayout.setPadding(0, 120, 0, 0)

        } else  if("backToHome"==message ){
            // Restores home only when another tab is showing, so a repeated message does not
            // restyle again.
            if (binding.tabLayout.currentTab != 0) {
                binding.tabLayout.currentTab = 0
                applyHomeStyle()
            }
        }
    }




    /**
     * 恢复 HomeStyle
     */
    @SuppressLint("NewApi")
    private fun applyHomeStyle() {
        // Colours the toolbar, window and status bar with the light blue RGB (223, 237, 254) at
        // toolbarAlpha. It then restores the centred title view, rounded container background,
        // visible search bar, home menu icon and zero padding, undoing what onTabSelect sets for
        // other tabs.
        getToolbar().setBackgroundColor(Color.argb(toolbarAlpha.toInt(), 223, 237, 254))
        window.decorView.setBackgroundColor(Color.argb(toolbarAlpha.toInt(), 223, 237, 254))
        // The status bar colour is applied only from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScreenUtils.setStatusBarColor(this, Color.argb(toolbarAlpha.toInt(), 223, 237, 254))
        }
        setToolbarTitleView(binding.toolbar, "", false)
        val layoutParams = Toolbar.LayoutParams(toolbarWidth, toolbarHeight).also {
            it.gravity = Gravity.CENTER
        }
        titleView.layoutParams = layoutParams
        titleView.background = resources.getDrawable(R.drawable.bg_feedback_message_toolbar)
        binding.fmContainer.backgroundDrawable = resources.getDrawable(R.drawable.layout_round)
        getSearchLayout().visibility = View.VISIBLE
        supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_menu_new)
        binding.contentLayout.setPadding(0, 0, 0, 0)
    }

    /** =========================================================================
     *  登出 / 账号弹窗
     *  ========================================================================= */
    @SuppressLint("RestrictedApi")
    private fun showAccountDialog(type: Int) {
        // Type 1 shows the log-out wording and any other type the switch-account wording, while
        // the title view stays hidden either way. The dialog cannot be cancelled, so it closes
        // only through its two buttons.
        val builder = AlertDialog.Builder(this)
        val contentView: View =
            LayoutInflater.from(this).inflate(R.layout.alert_dialog, null)
        builder.setView(contentView, 0, 0, 0, 0)
        val positiveButton = contentView.findViewById<TextView>(R.id.dialog_confirm)
        val negativeButton = contentView.findViewById<TextView>(R.id.dialog_cancel)
        val titleText = contentView.findViewById<TextView>(R.id.tv_title)
        val desc = contentView.findViewById<TextView>(R.id.tv_desc)
        titleText.visibility = View.GONE
        if (type == 1) {
            titleText.text = "退出登录"
            desc.text = "是否退出当前账号"
        } else {
            titleText.text = "切换账号"
            desc.text = "是否退出当前账号到登录页重新登录"
        }
        builder.setCancelable(false)
        builder.create()
        val dialog = builder.show()
        // Clearing the window background lets the custom layout's own background show.
        dialog.window!!.decorView.background = null

        positiveButton.setOnClickListener { v -> onAccountDialogConfirm(type, dialog, v) }
        negativeButton.setOnClickListener { v -> onDialogCancelClick(dialog, v) }
    }

    /**
     * 加载最新的消息数量
     */
    private fun loadMessageCounts() {
        // 清除角标和通知
        JPushInterface.setBadgeNumber(this, 0)
        JPushInterface.clearAllNotifications(this)
        JPushInterface.clearLocalNotifications(this)
        // Reads the stored account and token and requests a task page from WorkbenchViewModel. The
        // page itself is ignored, and only totalCount updates the tab-1 indicator through
        // updateMessageBadge.
        val viewModel = createViewModel(NotifyViewModel::class.java)
        val workbenchViewModel = createViewModel(WorkbenchViewModel::class.java)

        val userInfo: UserInfo = UserStore.getUserInfo()

        val account = userInfo.getAccount()
        val tokenId = userInfo.getToken_id()

        val tasksLiveData = workbenchViewModel.loadTaskPage(account, tokenId, 1, 1)
        tasksLiveData.observe(this) { tasks ->
            onTaskPageLoaded(tasks)
        }

        workbenchViewModel.totalCount
            .observe(
                this
            ) { count: Int -> updateMessageBadge(count) }
    }

    /**
     * 任务列表回调，不做处理
     */
    private fun onTaskPageLoaded(tasks: List<*>?) {

    }


    @Suppress("DEPRECATION")
    @SuppressLint("RestrictedApi")
    private fun showPopup() {
        // Builds a non-cancellable dialog that fills the width and wraps its height, with no
        // window padding. The image opens a web page and the close icon only dismisses, and both
        // mark the popup as seen.
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.custom_popup, null)
        builder.setView(view)
        builder.setCancelable(false) // 设置为不可取消
        val dialog = builder.create()
        // Clearing the window background lets the popup image show without the dialog frame.
        dialog.window!!.decorView.background = null
        val image = view.findViewById<ImageView>(R.id.image)
        val image_close = view.findViewById<ImageView>(R.id.image_close)
        val window = dialog.window
        window!!.decorView.setPadding(0, 0, 0, 0)
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
        dialog.show()
        // 设置子 View 点击事件
        image.setOnClickListener { v -> onSecurityTipClick(dialog, v) }
        image_close.setOnClickListener { v -> onPopupCloseClick(dialog, v) }
    }

    /**
     * Type 1 logs out and ends the process, and any other type switches account. The loading state
     * is reset and the dialog dismissed afterwards.
     */
    private fun onAccountDialogConfirm(type: Int, dialog: AlertDialog, v: View?) {
        if (type == 1) {
            logout()
        } else {
            logoutAndSwitchAccount(this)
        }
        viewModel!!.loadingData.setLoading(false)
        dialog.dismiss()
    }

    private fun onDialogCancelClick(dialog: AlertDialog, v: View?) {
        dialog.dismiss()
    }

    /**
     * Stores 1 under netDialogKey before opening the page, so the popup does not return on later
     * launches.
     */
    private fun onSecurityTipClick(dialog: AlertDialog, v: View?) {
        dialog.dismiss()
        // 点击跳转内嵌的webview
        AppSession.putInt(this, netDialogKey, 1)
        WebViewAlterInfoActivity.start(this, "网络安全周", "https://www.gjwlaqxcz.cn/")
    }

    /**
     * Closing also stores 1, so dismissing by either button suppresses the popup from then on.
     */
    private fun onPopupCloseClick(dialog: AlertDialog, v: View?) {
        dialog.dismiss()
        AppSession.putInt(this, netDialogKey, 1)
    }

    /**
     * Any positive total shows the message indicator on tab 1, passing 0 rather than the count, so
     * the indicator carries no number. Zero or a negative total hides it.
     */
    private fun updateMessageBadge(count: Int) {
        if (count > 0) {
            binding.tabLayout.showMsg(1, 0)
        } else {
            // An exception from hideMsg is printed and ignored.
            try {
                binding.tabLayout.hideMsg(1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Marks the middle button and icon selected. They stay selected until the next onTabSelect
     * recomputes them.
     */
    private fun onDrawerToggleClick(v: View) {
        binding.drawerToggleButton.isSelected = true
        binding.drawerToggleIcon.isSelected = true
        // Uses the same scan entry as ll_nav_scan in the drawer.
        SignHelper.startScan(this)
    }

    /**
     * The search text view, the sub layout and the outer layout all open SearchAppActivity with an
     * empty keyword.
     */
    private fun onSearchViewClick(v: View) {
        SearchAppActivity.startWithSearch(this, "")
    }

    private fun onSearchSubClick(v: View) {
        SearchAppActivity.startWithSearch(this, "")

    }

    private fun onSearchLayoutClick(v: View) {
        SearchAppActivity.startWithSearch(this, "")

    }

    /**
     * Also raises the keyboard on the search icon and passes searchKeyword, which this class never
     * reassigns after its declaration.
     */
    private fun onSearchIconClick(v: View) {
        KeyboardUtils.showKeyboard(this, binding.searchIcon)
        SearchAppActivity.startWithSearch(this, searchKeyword)
    }

    private var searchKeyword: String = ""


    /**
     * Ends the process only when the observed value is true.
     */
    private fun onExitConfirmed(isExited: Boolean) {
        if (isExited) {
            System.exit(0)
        }
    }

    /**
     * Dials through PhoneDialer when permission is granted. Otherwise it shows the update
     * manager's permission dialog for the phone permission.
     */
    private fun onCallPermissionResult(phone: String, granted: Boolean) {
        if (granted) {
            PhoneDialer.dial(this, phone)
        } else {
            AppUpdateManager.getInstance().showPermissionDialog(this, "电话")
        }
    }


    /**
     * Shows the banner and sets its click listener again on each call. Tapping it opens the system
     * wireless settings.
     */
    fun showNetworkError() {
        // 没有网络连接时显示网络异常提示，点击跳转到网络设置
        binding.networkErrorView.visibility = View.VISIBLE
        binding.networkErrorView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                startActivity(intent)
            }
        })
    }

    fun hideNetworkError() {
        // Hides the banner and leaves its click listener in place.
        binding.networkErrorView.visibility = View.GONE
    }

    /**
     * The base activity inflates and binds this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
}
