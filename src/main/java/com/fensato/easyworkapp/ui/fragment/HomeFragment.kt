/*
 * Builds the home screen: a four-column app grid whose header holds a banner carousel, a to-do
 * list and two web demo buttons, and whose footer holds a list of navigation sections read from a
 * repository. initView builds these in a fixed order, because the header and footer attach to the
 * grid adapter created first. It then registers package install and uninstall receivers and a
 * scroll listener. Scrolling fades the colours of the host MainActivity's toolbar, search bar and
 * status bar between two pixel thresholds. LiveData from the view models fills the banner and a
 * line showing the latest notification, and onStart and onStop start and stop the banner's
 * autoplay.
 */
package com.fensato.easyworkapp.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensato.easyworkapp.R
import com.fensato.easyworkapp.module.AppInfoBean
import com.fensato.easyworkapp.module.BannerBean
import com.fensato.easyworkapp.module.BannerData
import com.fensato.easyworkapp.module.NavItem
import com.fensato.easyworkapp.module.NotifyMsgPC
import com.fensato.easyworkapp.ui.MainActivity
import com.fensato.easyworkapp.ui.MessageListActivity
import com.fensato.easyworkapp.ui.webview.WebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.youth.banner.Banner
import com.youth.banner.Transformer
import app.base.ui.BaseLazyFragment
import app.adapter.AppGridAdapter
import app.adapter.ToDoTaskAdapter
import app.ui.home.adapter.HomeSectionAdapter
import app.ui.binding.ScrollListBinding
import app.dao.AppInfoRepository
import app.dao.NavItemRepository
import app.home.news.ClassifyFragment
import app.download.BannerImageLoader
import app.res.config.AppConfig
import app.viewmodel2.NotifyViewModel
import app.viewmodel2.WorkbenchViewModel
import app.util.DensityUtils
import app.util.ScreenUtils
import app.util.StringUtils
import kotlin.jvm.JvmStatic

class HomeFragment :
    BaseLazyFragment<WorkbenchViewModel, ScrollListBinding>(),
    View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Created in initModuleGrid; initBanner and initTodoList add their views to it as header and
     * footer, so it must exist before either runs.
     */
    lateinit var moduleAdapter: AppGridAdapter
    /**
     * Set only in initBanner; onStart and onStop use it, so they depend on initView having run
     * first.
     */
    lateinit var mBanner: Banner
    lateinit var homeAdapterWorkTodoList: ToDoTaskAdapter
    /**
     * Scroll thresholds in pixels, left at 0 until initView sets them from 116dp and 66dp;
     * onPageScrolled compares scrollY against both.
     */
    private var x = 0
    private var y = 0

    /**
     * Each receiver is built on first access, which happens when initView registers it; onDestroy
     * reads the same instance to unregister it.
     */
    private val installReceiverLazy: installReceiver by lazy { installReceiver() }
    private val uninstallReceiverLazy: UninstallReceiver by lazy { UninstallReceiver() }

    companion object {
        @JvmStatic
        fun create(): Fragment = HomeFragment()
    }

    /**
     * 应用列表
     */
    private val appInfos = ArrayList<AppInfoBean>()

    private val langModel = MutableLiveData(0)

    override fun getLayoutId(): Int = R.layout.fragment_home


    fun openMessageList(view: View) {
        MessageListActivity.ListNavigator.start(requireContext())
    }

    override fun onClick(v: View) {
    }


    fun openRemoteDemo(view: View) {
        WebViewActivity.startWebView(
            activity,
            "jsapi远程网页测试",
            "https://demo.example:81/apptest/demoremote.html"
        )
    }

    fun openLocalDemo(view: View) {
        WebViewActivity.startWebView(
            activity,
            "jsapi本地网页测试",
            "file:///android_asset/demo.html"
        )
    }

    /**
     * Drives the header fade from the vertical offset alone, in four bands. At 0 or above,
     * everything above the scroll content is transparent. Up to y, alpha rises as scrollY / x.
     * Between y and x, the same ratio applies without touching the search bar. Past x, the colours
     * are fully opaque. With density 2, x is 232px and y is 132px, so the most alpha reached
     * inside the second band is about 145.
     */
    fun onPageScrolled(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // This check runs before and apart from the colour bands. Beyond y the search bar is
        // hidden, even while the colours are still fading between y and x.
        if (scrollY > y) { //当滚动的距离大于y轴定位时,隐藏搜索框
            (requireActivity() as MainActivity).getSearchSubLayout().visibility = View.GONE
            (requireActivity() as MainActivity).getSearchLayout().visibility = View.GONE

        } else {//否则显示原来的搜索框
            (requireActivity() as MainActivity).getSearchSubLayout().visibility = View.VISIBLE
            (requireActivity() as MainActivity).getSearchLayout().visibility = View.VISIBLE


        }
        //设置搜索View的背景色，如果滚动的距离小于等于0，即刚开始从顶部滚动，则为透明，
        if (scrollY <= 0) {
            // At the very top, the search sub-layout keeps a faint white background of alpha 87,
            // and the search text is drawn fully opaque.
            binding.topLayout.setBackgroundColor(Color.argb(0, 255, 255, 255))
            (requireActivity() as MainActivity).getToolbar().setBackgroundColor(
                Color.argb(
                    0,
                    255,
                    255,
                    255
                )
            )
            (requireActivity() as MainActivity).getSearchLayout().setBackgroundColor(
                Color.argb(
                    0,
                    255,
                    255,
                    255
                )
            )
            (requireActivity() as MainActivity).getSearchSubLayout()
                .setBackgroundColor(Color.argb(87, 255, 255, 255))
            (requireActivity() as MainActivity).getSearchView().setTextColor(Color.argb(255, 102,102,102))

        } else if (scrollY > 0 && scrollY <= y) { //滑动的距离在y轴以内时,由透明到不透明渐变,设置透明度
            // The ratio is taken against x rather than y, so alpha keeps growing smoothly across
            // both bands. Example: at x = 232 and scrollY = 66, scale is about 0.284 and alpha is
            // about 72.
            val scale = (scrollY * 1.0 / x).toFloat()
            val alpha: Float = 255 * scale
            (requireActivity() as MainActivity).setToolbarAlpha(alpha)
            binding.topLayout.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
            // The search sub-layout's alpha falls from 87 as the toolbar's rises. Once alpha
            // passes 87 the result would be negative, so the search colours are left as they were
            // last set. Example: alpha 72 gives a background alpha of 15 and a text alpha of 183.
            var alpha2 = 87 - alpha.toInt()
            if (alpha2 >= 0) {
                (requireActivity() as MainActivity).getSearchSubLayout()
                    .setBackgroundColor(
                       Color.argb(
                            (87 - (alpha.toInt())),
                            255,
                            255,
                            255
                        )
                    )
                (requireActivity() as MainActivity).getSearchView().setTextColor(Color.argb(255 - alpha.toInt(), 102,102,102))

            }

            (requireActivity() as MainActivity).getToolbar().setBackgroundColor(
                Color.argb(
                    alpha.toInt(),
                    223,
                    237,
                    254
                )
            )


            // The status bar colour is only set on API 21 and above, which is where setting the
            // status bar colour was added.
            if (Build.VERSION.SDK_INT >= 21) {
                ScreenUtils.setStatusBarColor(
                    requireActivity(), Color.argb(
                        alpha.toInt(),
                        223,
                        237,
                        254
                    )
                )
            }
        } else if (scrollY > y && scrollY <= x) { //滑动距离在y与x之间时,继续按比例设置透明度
            // Same ratio as the earlier band. Here scrollY is above y, so alpha exceeds about 145
            // and the search colours are no longer changed.
            val scale = (scrollY * 1.0 / x).toFloat()
            val alpha: Float = 255 * scale
            (requireActivity() as MainActivity).setToolbarAlpha(alpha)
            binding.topLayout.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
            (requireActivity() as MainActivity).getToolbar().setBackgroundColor(
                Color.argb(
                    alpha.toInt(),
                    223,
                    237,
                    254
                )
            )

            if (Build.VERSION.SDK_INT >= 21) {
                ScreenUtils.setStatusBarColor(
                    requireActivity(), Color.argb(
                        alpha.toInt(),
                        223,
                        237,
                        254
                    )
                )
            }
        } else { //超过x后完全不透明
            // Past x, alpha is fixed at 255. No ratio is computed, so overshooting x cannot push
            // alpha above the range Color.argb accepts.
            binding.topLayout.setBackgroundColor(
                Color.argb(
                    255,
                    255,
                    255,
                    255
                )
            )

            (requireActivity() as MainActivity).getToolbar().setBackgroundColor(
                Color.argb(
                    255,
                    223,
                    237,
                    254
                )
            )


            if (Build.VERSION.SDK_INT >= 21) {
                ScreenUtils.setStatusBarColor(
                    requireActivity(), Color.argb(
                        255,
                        223,
                        237,
                        254
                    )
                )
            }
        }
    }

    fun onBannerBeanLoaded(banner: BannerBean?) {
        updateBanner(banner)

    }

    /**
     * The position indexes the same record list that updateBanner used to build the image list, so
     * each click maps to its matching record. Records with an empty carouselAddress do nothing
     * when clicked.
     */
    fun onBannerItemClick(banners: List<BannerData>, position: Int) {
        val bannerData: BannerData = banners.get(position)
        if (!StringUtils.isEmpty(bannerData.carouselAddress)) {
            WebViewActivity.startWebView(
                requireActivity(),
                bannerData.carouselName,
                bannerData.carouselAddress
            )
        }
    }

    fun openMessageListFromTodo(view: View) {
        MessageListActivity.ListNavigator.start(requireContext())
    }

    /**
     * A null or empty list still shows the marquee, with placeholder text. Otherwise only the
     * first message is shown, in one colour when its readFlag equals "1" and in the other for any
     * other value.
     */
    fun showLatestNotify(messages: List<NotifyMsgPC>?) {
        if (messages == null || messages.isEmpty()) {
            binding.marqueeText.visibility = View.VISIBLE
            binding.marqueeText.setText("暂无通知")
            return
        }

        val latest = messages.get(0)
        binding.marqueeText.visibility = View.VISIBLE
        binding.marqueeText.setText(latest.titile)

        if ("1" == latest.readFlag) {
            binding.marqueeText.setTextColor(Color.parseColor("#666666"))
        } else {
            binding.marqueeText.setTextColor(Color.parseColor("#f18f8f"))
        }


    }


     /**
      * Returns the items strictly between a -2 marker and a -1 marker. The loop counter i holds
      * the index of the current item, so ++i points past the -2 and --i points before the -1.
      * Example: ids [5, -2, 7, 8, -1, 9] give startIndex 2 and endIndex 3, which yields the items
      * with ids 7 and 8. Without markers, the first and last items are dropped. An empty list
      * gives the range 1..-2, which is empty, so the result is empty.
      */
     fun filterNavItems(input: List<NavItem>): List<NavItem> {
        var startIndex = 1
        var endIndex = input.size - 2
        var i = 0

        for (item in input) {
            if (item.id == -2) {
                startIndex = ++i
            } else if (item.id == -1) {
                endIndex = --i
                break
            } else {
                ++i
            }
        }

        return input.slice(startIndex..endIndex)
    }


    private fun initTodoList() {
        val view = View.inflate(requireActivity(), R.layout.home_sub_scroll, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.id_card_lv)

        // Runs before the first load, so the initial section list is built after the defaults are
        // inserted.
        NavItemRepository.instance.insertDefaults();
        val appCards = ArrayList<NavItem>()

        appCards.addAll(filterNavItems(NavItemRepository.instance.loadNavItems()))

        // The adapter receives the child fragment manager and its own RecyclerView, so sections
        // can host nested fragments inside this fragment.
        val cardsAdapter = HomeSectionAdapter(requireActivity(), childFragmentManager, recyclerView)

        cardsAdapter.setSections(appCards)
        //设置线性布局
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        linearLayoutManager.isSmoothScrollbarEnabled = true
        linearLayoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = linearLayoutManager
        // Nested scrolling is turned off so the outer NestedScrollView does all the scrolling;
        // otherwise the inner list would take the scroll events that drive onPageScrolled.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter =
            cardsAdapter
        recyclerView.itemAnimator = DefaultItemAnimator()


        moduleAdapter.addFooterView(view);




        // The activity is the lifecycle owner here, so this observer follows the activity's
        // lifecycle, not the fragment's view. Each emission is filtered again through
        // filterNavItems before it replaces the sections.
        NavItemRepository.getNavItemLiveData().observe(requireActivity()) { navItems ->
            updateCardsAdapter(cardsAdapter, navItems)
        }

    }


    fun updateCardsAdapter(
        cardsAdapter: HomeSectionAdapter,
        navItems: List<NavItem>?
    ) {

        // A null list is passed through as null instead of being filtered.
        cardsAdapter.setSections(navItems?.let { filterNavItems(it) })
    }

    private fun initModuleGrid() {

        val fragmentManager = requireActivity().supportFragmentManager
        //数据加载
        var appList = ClassifyFragment.newInstance()

        // commitAllowingStateLoss lets the replace run even after the activity's state has been
        // saved, at the cost of the transaction possibly not being restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.fmContent, appList).commitAllowingStateLoss()

        // The adapter holds the same appInfos list instance, which starts empty; the grid's
        // visible content is its header and footer.
        moduleAdapter = AppGridAdapter()
        moduleAdapter.setNewData(appInfos)
        moduleAdapter.onItemClickListener = this
        val itemList = binding.itemList
        itemList.layoutManager = GridLayoutManager(activity, 4)
        itemList.adapter = moduleAdapter
        itemList.isNestedScrollingEnabled = false
    }

    private fun registerUninstallReceiver() {


        var  filter = IntentFilter(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry a "package:" data URI, and the filter matches only with this
        // scheme added.
        filter.addDataScheme("package")
        requireActivity().registerReceiver(uninstallReceiverLazy, filter)
    }

    private fun registerInstallReceiver() {
        var  filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        // REPLACED is included so updated apps are marked installed again.
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        filter.addDataScheme("package")
        requireActivity().registerReceiver(installReceiverLazy, filter)
    }

    override fun initView() {

        // The order matters: initModuleGrid creates moduleAdapter before initBanner and
        // initTodoList attach views to it, and x and y are set before the scroll listener can
        // fire.
        initModuleGrid()
        initBanner()
        initTodoList()
        registerUninstallReceiver()
        registerInstallReceiver()
        x = DensityUtils.dp2px(requireActivity(), 116f);
        y = DensityUtils.dp2px(requireActivity(), 66f);
        DensityUtils.setTranslucentStatus(requireActivity())
        DensityUtils.setTranslucentStatus(requireActivity())


        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onPageScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY)

        })

        observeNotify()
    }

    override fun loadData() {
        // Observed with the fragment itself as owner, so banner updates stop when the fragment is
        // destroyed.
        viewModel!!.loadBanners().observe(
            this
        ) { banner: BannerBean? ->
            onBannerBeanLoaded(banner)
        }
    }

    inner class UninstallReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A removal that is part of an update carries EXTRA_REPLACING; it is skipped so the
            // app is not marked uninstalled, and the following ADDED or REPLACED broadcast reaches
            // installReceiver.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
            // Splits the data string, e.g. "package:com.example.app", on ":" and takes index 1 as
            // the package name.
            val split: List<String>? = intent.dataString?.split(":")
            var packageName = split?.get(1)
            if (!StringUtils.isEmpty(packageName)) {
                val appInfo = AppInfoRepository.instance.findByPluginName(packageName!!)
                if (appInfo != null) {
                    // A full uninstall also clears the collect flag, besides setting installed to
                    // 0.
                    appInfo.setInstalled(0)
                    appInfo.setCollect(0)
                    AppInfoRepository.instance.update(appInfo)
                }

            }
        }
    }

    /**
     * Handles added and replaced packages alike, setting installed to 1 on the matching record and
     * leaving its collect flag unchanged.
     */
    inner class installReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val split: List<String>? = intent.dataString?.split(":")
            var packageName = split?.get(1)
            if (!StringUtils.isEmpty(packageName)) {
                val appInfo = AppInfoRepository.instance.findByPluginName(packageName!!)
                if (appInfo != null) {
                    appInfo.setInstalled(1)
                    AppInfoRepository.instance.update(appInfo)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Both receivers were registered on the activity, so they are unregistered from it.
        // The activity check guards requireActivity, which throws when the fragment is not attached.
        if (uninstallReceiverLazy != null && activity != null) {
            requireActivity().runOnUiThread {
                requireActivity().unregisterReceiver(
                    uninstallReceiverLazy
                )
            }
        }
        if (installReceiverLazy != null && activity != null) {
            requireActivity().runOnUiThread { requireActivity().unregisterReceiver(installReceiverLazy) }
        }

        super.onDestroy();
    }

    override fun onStart() {
        super.onStart()
        // Autoplay runs only while the fragment is started; onStop pauses it.
        mBanner.startAutoPlay()

    }

    override fun onStop() {
        super.onStop()
        mBanner.stopAutoPlay()
    }


    /**
     * Builds the header view: the banner carousel, the to-do list with its "more" link, and the
     * two web demo buttons. All of it is added to moduleAdapter as a header.
     */
    private fun initBanner() {
        val view = View.inflate(activity, R.layout.home_topbanner_header, null)
        mBanner = view.findViewById(R.id.banner)
        //设置图片加载器
        mBanner.setImageLoader(BannerImageLoader());
// 设置banner样式
        mBanner.setBannerStyle(5);

// 设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);


// 设置自动轮播，默认为true
        mBanner.setDelayTime(5000);
        // A 5000 ms delay means each slide stays for five seconds while autoplay is on.
        mBanner.isAutoPlay(true);

        val moreTV: TextView = view.findViewById(R.id.tvToDo)
        val emptyView: View = view.findViewById(R.id.tvEmpty)
        val todoListView: RecyclerView = view.findViewById(R.id.todoRecyclerView)
        homeAdapterWorkTodoList = ToDoTaskAdapter()
        val workTodoRecycler = view.findViewById<RecyclerView>(R.id.todoRecyclerView)
        //设置线性布局
        val linearLayoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false)
        workTodoRecycler.layoutManager = linearLayoutManager;
        workTodoRecycler.adapter = homeAdapterWorkTodoList;

        moreTV.setOnClickListener(View.OnClickListener { v -> openMessageList(v) })

        view.findViewById<Button>(R.id.bt_remote).setOnClickListener { v -> openRemoteDemo(v) }
        view.findViewById<Button>(R.id.bt_local).setOnClickListener { v -> openLocalDemo(v) }


        moduleAdapter.addHeaderView(view);
    }


    fun updateBanner(banner: BannerBean?) {

        if (null == banner) return

        var banners = banner.getRecords()
        val urls = ArrayList<String>()
        val titles = ArrayList<String>()
        for (mbanner in banners!!) {
            if (mbanner.carouselUrl!!.contains("http://") || mbanner.carouselUrl!!.contains("https://")) {
                urls.add(mbanner.carouselUrl)
            } else {
                urls.add(AppConfig.apiBaseUrl + mbanner.carouselUrl)
            }
            titles.add(mbanner.carouselName)
        }


        mBanner.setImages(urls)
        mBanner.setBannerTitles(titles)
        //设置点击事件
        mBanner.setOnBannerListener { pos ->
            onBannerItemClick(banners, pos)
        }
        //必须最后调用的方法，启动轮播图。
        mBanner.start()
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }



    /**
     * Creates a NotifyViewModel, loads notify messages with arguments (1, 1), and sends each
     * emission to showLatestNotify. The activity is the lifecycle owner, so this observer follows
     * the activity's lifecycle. Tapping the marquee opens the message list.
     */
    fun observeNotify() {

        val notifyViewModel = createViewModel(
            NotifyViewModel::class.java
        )
        notifyViewModel!!.loadNotifyMessages(1, 1).observe(requireActivity())
        { l ->     showLatestNotify(l) }

        binding.marqueeText.setOnClickListener { v ->
            openMessageListFromTodo(v)
        }

    }


}
