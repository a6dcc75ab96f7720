/*
 * Shows an app launcher screen with four linked lists: a horizontal strip of up to 11 common apps,
 * an expandable five-column grid of the full common-app list, a category list and a matching group
 * list, plus a header with a search box and result grid. App data flows from the view model's app
 * list LiveData into both app adapters. Category data comes from a dictionary query and fills the
 * category and group lists in the same order, so a position in one means the same entry in the
 * other. Edit mode and the save/restore choice are stored in fields and carried through
 * editModeData. The observer on editModeData is only attached once the options menu has been
 * built.
 */
package app.home.news

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapter.AppGridAdapter
import app.adapter.DictionaryAdapter
import app.adapter.ModuleGroupAdapter
import app.base.ui.BaseBindingFragment
import app.util.StringUtils
import app.dao.AppInfoRepository
import app.download.AppManager
import app.swipe.ItemDragSwipeCallback
import app.ui.binding.HomeBaseBinding
import app.viewmodel2.AppManageViewModel
import com.fensato.easyworkapp.module.EventBusObj
import com.fensato.easyworkapp.ui.SearchAppActivity
import com.fensato.easyworkapp.view.scrollviewlayout.SmoothScrollLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppModuleFragment : BaseBindingFragment<AppManageViewModel, HomeBaseBinding>() {

    /**
     * Set from the "changeSwitch" EventBus message; true hides all three menu items, false gives
     * visibility back to updateMenuItems.
     */
    private val hideMenuData = MutableLiveData<Boolean>()

    private lateinit var defaultAdapter: AppGridAdapter
    private lateinit var leftAdapter: DictionaryAdapter
    private lateinit var rightAdapter: ModuleGroupAdapter
    /**
     * Carries editMode to the observer attached in onCreateOptionsMenu, which does all the view
     * and menu switching for entering and leaving edit mode.
     */
    private val editModeData = MutableLiveData<Boolean>()
    private var searchMode: Boolean = false
    private var editMode: Boolean = false
    private var applyMode: Boolean = false
    /**
     * Whether the full grid is expanded outside edit mode; both toggle clicks flip it and leaving
     * edit mode reads it to restore the grid.
     */
    private var flag: Boolean = false
    /**
     * Read only when edit mode is left: 2 saves the grid order, 1 reloads the defaults; it keeps
     * its value afterwards until the search item sets it back to 0.
     */
    private var mode = 0 // 0- 1-手动恢复、2-手动保存
    private lateinit var defaultAdapterList: AppGridAdapter
    private lateinit var headerView: View
    private lateinit var searchAdapter: AppGridAdapter

    /**
     * Lazy so that it is first built inside the app-list observer, after initView has assigned
     * defaultAdapterList; an earlier access would hit the uninitialized lateinit.
     */
    private val listAdapter by lazy {
        ItemDragSwipeCallback(
            requireContext(),
            defaultAdapterList.data,
            defaultAdapterList, false
        )
    }
    /**
     * Attached to sideList on each app-list change; ItemTouchHelper ignores a repeat attach to the
     * same RecyclerView.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(listAdapter)
    }

    companion object {

        const val TYPE_KEY = "mType"

        @JvmStatic
        fun newInstance(type: Boolean): Fragment {
            val fragment = AppModuleFragment()
            val bundle = Bundle()
            bundle.putBoolean(TYPE_KEY, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun isEditMode() = editMode

    /**
     * Each call observes the query result with the fragment as owner; this runs once from initView
     * and again on every restore from the menu. An empty result leaves the current list and
     * repository as they are. Otherwise each app is flagged as installed and published to
     * getAppList, which triggers the list observer in initView. The repository is then reset
     * before the same list is inserted.
     */
    fun observeInstalledApps() {
        viewModel?.queryDefaultApps()?.observe(this) {
            if (it.isNotEmpty()) {
                for (app in it) {
                    app.setInstalled(1)
                }

                viewModel.getAppList().value = it
                AppInfoRepository.resetInstalled()
                AppInfoRepository.insertAll(it)
            }
        }
    }


    override fun initView() {
        arguments?.let {
            applyMode = it.getBoolean(TYPE_KEY)
        }
        // Paired with the unregister in onDestroyView; EventBus throws on a second register of the
        // same subscriber, so the two calls must stay balanced across view recreation.
        EventBus.getDefault().register(this)

        defaultAdapter = AppGridAdapter(false, false)
        // Holds the full list for the grid, delete buttons and drag reordering; defaultAdapter
        // above only ever gets the first 11 apps.
        defaultAdapterList = AppGridAdapter(true, false, viewModel = viewModel)
        // 初始化TopListView（水平布局）
        binding.topList.apply {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            adapter = defaultAdapter
            isNestedScrollingEnabled = false
        }

        binding.sideList.apply {
            visibility = View.GONE
            layoutManager = GridLayoutManager(context, 5)
            adapter = defaultAdapterList
            isNestedScrollingEnabled = false
        }

        leftAdapter = DictionaryAdapter()
        rightAdapter = ModuleGroupAdapter().apply {
            init(this@AppModuleFragment.viewModel, requireActivity(), applyMode)
            setDisplayMode(isEditMode(), 0)
        }

        binding.bottomList.apply {
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            adapter = leftAdapter
        }

        // 设置自定义LayoutManager
        val smoothScrollLayoutManager = SmoothScrollLayoutManager(requireActivity())
        binding.middleList.apply {
            layoutManager = smoothScrollLayoutManager
            adapter = rightAdapter
        }

        // 为true时滚动过程中不更新左侧高亮，待滚动停止后再更新
        var isClickScrolling = false

        // 设置左侧Adapter的点击事件
        leftAdapter.setOnItemClickListener { _, _, position ->
            leftAdapter.updateSelection(position)
            leftAdapter.notifyDataSetChanged()
            isClickScrolling = true
            binding.middleList.smoothScrollToPosition(position)
        }

        // 监听右侧列表滚动，更新左侧高亮
        binding.middleList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Example: tapping category 5 from 0 sets the flag, so onScrolled skips every
                // frame. At idle the highlight is taken from the first visible group, which can
                // differ from 5 if the list cannot bring group 5 to the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止后，若滚动期间未更新则在此更新左侧高亮，并重置标志
                    if (isClickScrolling) {
                        updateLeftListSelection()
                    }
                    isClickScrolling = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 标志为true时，滚动过程中不更新左侧高亮
                if (isClickScrolling) {
                    return
                }
                updateLeftListSelection()
            }
        })


        // Both this and the strip click flip the same flag, so either one expands or collapses the
        // full grid.
        binding.imageView.setOnClickListener {
            flag = !flag
            if (flag){
                binding.sideList.visibility = View.VISIBLE
            }else{
                binding.sideList.visibility = View.GONE
            }
        }

        binding.topList.setOnClickListener {
            flag = !flag
            if (flag){
                binding.sideList.visibility = View.VISIBLE
            }else{
                binding.sideList.visibility = View.GONE
            }
        }

        // Only editMode is toggled here and mode is left as it was, so leaving edit mode by this
        // tap repeats whatever save or restore mode was last chosen in the menu.
        binding.titleView.setOnClickListener {
            editMode = !editMode
            editModeData.value = isEditMode()
        }

        val headerView = View.inflate(activity, R.layout.item_module_layout_header, null).apply {
            // Must run before the search RecyclerView below reads the lateinit searchAdapter.
            setSearchAdapter(AppGridAdapter())
            findViewById<RecyclerView>(R.id.mSearchRV).run {
                layoutManager = GridLayoutManager(context, 4)
                adapter = searchAdapter
                isNestedScrollingEnabled = false
            }
            findViewById<SearchView>(R.id.searchview).run {
                queryHint = "请输入应用名称"
                setIconifiedByDefault(true)
                setOnClickListener {
                    this.isIconified = false
                }
                // Undoes the search state: content back, results cleared, groups refilled from the
                // category list so positions line up again. Returning false lets SearchView run
                // its default close handling.
                setOnCloseListener {
                    headerView.findViewById<LinearLayout>(R.id.llContent).visibility = View.VISIBLE
                    headerView.findViewById<LinearLayout>(R.id.llSearch).visibility = View.GONE
                    searchAdapter.setNewData(arrayListOf())
                    rightAdapter.setNewData(leftAdapter.data)
                    setSearchActive(false)
                    false
                }
                setOnSearchClickListener {
                    searchMode = true
                    // The group list is emptied while searching and refilled from the dictionary
                    // list when the search closes.
                    rightAdapter.setNewData(null)
                    this@apply.findViewById<LinearLayout>(R.id.llContent).visibility = View.INVISIBLE
                    this@apply.findViewById<LinearLayout>(R.id.llSearch).visibility = View.VISIBLE
                }
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Each submit observes a fresh filtered query, and the empty hint follows the
                    // latest result. Returning false keeps SearchView's default submit handling.
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        query?.let {
                            viewModel.queryAppsFiltered(it).observe(this@AppModuleFragment) {
                                searchAdapter.setNewData(it)
                                headerView.findViewById<TextView>(R.id.emptyView).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                            }
                        }
                        return false
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        if (!TextUtils.isEmpty(newText)) {
                            println(newText)
                        }
                        return false
                    }
                })
            }
        }

        // Stores the inflated header in the lateinit field that getHeaderView returns.
        setHeaderView(headerView)
        this.searchAdapter.setOnItemClickListener  { _, _, position ->
            val appInfo = searchAdapter.data[position]
            // Type 3 apps open straight away. Any other type needs a non-empty pluginName and an
            // install check. A result that is not exactly true, including null, shows the
            // reinstall dialog instead.
            if (appInfo.applyType == 3) {
                AppManager.openApp(requireContext(), appInfo)
            } else {
                if (StringUtils.isEmpty(appInfo.pluginName)) return@setOnItemClickListener
                val isInstalled = AppManager.isAppInstalled(
                    requireContext(),
                    appInfo.pluginName
                )
                if (isInstalled == true) {
                    AppManager.openApp(requireContext(), appInfo)
                } else {
                    AppManager.showReinstallDialog(requireContext(), appInfo)
                }
            }
        }
        // 应用列表变化时刷新默认列表及拖拽排序
        viewModel.getAppList().observe(this) {
            defaultAdapterList.setNewData(it)
            val hasList = it.isNotEmpty()
            if (hasList) {
                // Shown only outside edit mode, because the edit-mode observer hides it while
                // editing.
                binding.imageView.visibility = if (isEditMode()) View.GONE else View.VISIBLE
                if (it.size <= 11) {
                    defaultAdapter.setNewData(it)
                }else{
                    val data = it.subList(0, 11)
                    defaultAdapter.setNewData(data)
                }
            } else {
                binding.imageView.visibility = View.GONE
                defaultAdapter.setNewData(arrayListOf())
            }
            binding.subtitleView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            listAdapter.setListData(defaultAdapterList.data)
            itemTouchHelper.attachToRecyclerView(binding.sideList)
            defaultAdapterList.setLongClickInterfaceCompat(object : AppGridAdapter.ItemLongClickListener() {
                override fun onItemLongClick(viewHolder: BaseViewHolder) {
                    itemTouchHelper.startDrag(viewHolder)
                }
            })
        }


        observeInstalledApps()



        // applyMode picks the dictionary type. Both category and group adapters get the same list
        // so their positions match; an empty result clears both.
        viewModel.queryDicList(if (applyMode) "apply_level" else "appclassify")
            .observe(viewLifecycleOwner) {
                if (it.isNotEmpty()) {
                    leftAdapter.setNewData(it)
                    rightAdapter.setNewData(it)
                } else {
                    leftAdapter.setNewData(arrayListOf())
                    rightAdapter.setNewData(arrayListOf())
                }
            }


    }

    override fun getLayoutId(): Int {
        return R.layout.fm_appstore_child
    }

    /**
     * 根据右侧列表滚动位置，更新左侧列表的选中状态
     */
    private fun updateLeftListSelection() {
        // Does nothing unless the middle list's layout manager is a LinearLayoutManager. The
        // highlight and the category scroll change only when the first visible group differs from
        // the current selection, which avoids redrawing on every scroll frame.
        val layoutManager = binding.middleList.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager
        layoutManager?.let {
            // 获取第一个可见的Item位置
            val firstVisibleItemPosition = it.findFirstVisibleItemPosition()

            // 更新左侧选中项
            val currentPosition = leftAdapter.selectedPosition
            if (currentPosition != firstVisibleItemPosition) {
                leftAdapter.selectedPosition = firstVisibleItemPosition
                leftAdapter.notifyDataSetChanged()

                // 滚动左侧列表到选中项
                binding.bottomList.scrollToPosition(leftAdapter.selectedPosition)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, neither onCreateOptionsMenu nor onOptionsItemSelected is called for this
        // fragment.
        this.setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search_menu, menu)
        // 将 manualRestore 和 manualSave 菜单项的文字颜色修改为 #3C5B86
        val manualRestoreItem = menu.findItem(R.id.manualRestore)
        // A span is used because the title text is recolored in place; it covers the whole title
        // from 0 to its length.
        val titleRestore = SpannableString(manualRestoreItem.title)
        titleRestore.setSpan(
            ForegroundColorSpan(Color.parseColor("#3C5B86")),
            0,
            titleRestore.length,
            0
        )
        manualRestoreItem.title = titleRestore

        val manualSaveItem = menu.findItem(R.id.manualSave)
        val titleSave = SpannableString(manualSaveItem.title)
        titleSave.setSpan(
            ForegroundColorSpan(Color.parseColor("#3C5B86")),
            0,
            titleSave.length,
            0
        )
        manualSaveItem.title = titleSave

        updateMenuItems(menu)

        // 监听编辑模式变化
        // Observed once: a new observer would get the last value again and repeat the last save
        // or restore each time the menu is rebuilt.
        if (!editModeData.hasObservers()) editModeData.observe(this) {
            updateMenuItems(menu)
            if (isEditMode()){
                binding.topList.visibility = View.INVISIBLE
                binding.sideList.visibility = View.VISIBLE
                defaultAdapterList.setShowDelete(true)
                binding.imageView.visibility = View.INVISIBLE
                binding.titleView.visibility = View.INVISIBLE
                rightAdapter.setDisplayMode(isEditMode(), 1)
            }else{
                binding.topList.visibility = View.VISIBLE
                if (flag){
                    binding.sideList.visibility = View.VISIBLE
                }else{
                    binding.sideList.visibility = View.GONE
                }
                defaultAdapterList.setShowDelete(false)
                binding.imageView.visibility = if (defaultAdapter.data.isNotEmpty()) View.VISIBLE else View.GONE
                binding.titleView.visibility = View.VISIBLE
                if (mode == 2) {
                    // The ids are joined in the grid's current order, so a drag reorder is what
                    // gets saved. Example: ids a, b, c give "a,b,c". The repository is rewritten
                    // only once the save result arrives.
                    val dataList = defaultAdapterList.data
                    val joinToString = dataList.joinToString(",") { it.id }
                    viewModel.saveCommonApps(joinToString).observe(this) {
                        println(joinToString)
                        AppInfoRepository.resetInstalled()
                        AppInfoRepository.insertAll(dataList)
                    }
                } else if (mode == 1) {
                    observeInstalledApps()
                }
                rightAdapter.setDisplayMode(isEditMode(), mode)
            }
        }

        // 监听菜单显示/隐藏变化
        hideMenuData.observe(this) { isHidden ->
            if (isHidden) {
                menu.findItem(R.id.homeSearch).setVisible(false)
                menu.findItem(R.id.manualSave).setVisible(false)
                menu.findItem(R.id.manualRestore).setVisible(false)
            }else{
                updateMenuItems(menu)
            }
        }
    }

    /**
     * Save and restore leave edit mode by posting false, which makes the observer run the branch
     * for the new mode. The menu is then rebuilt so updateMenuItems sees the new state. Unknown
     * ids return before the rebuild.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.homeSearch -> {
                mode = 0
                SearchAppActivity.start(requireContext())
            }

            R.id.manualRestore -> {
                editMode = false
                mode = 1
                editModeData.value = isEditMode()
            }

            R.id.manualSave -> {
                editMode = false
                mode = 2
                editModeData.value = isEditMode()
            }

            else -> return super.onOptionsItemSelected(item)
        }
        requireActivity().invalidateOptionsMenu()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Exactly one group is visible: search outside edit mode, restore and save inside it.
     */
    fun updateMenuItems(menu: Menu) {
        if (!isEditMode()) {
            menu.findItem(R.id.homeSearch).isVisible = true
            menu.findItem(R.id.manualRestore).isVisible = false
            menu.findItem(R.id.manualSave).isVisible = false
        }else {
            menu.findItem(R.id.homeSearch).isVisible = false
            menu.findItem(R.id.manualRestore).isVisible = true
            menu.findItem(R.id.manualSave).isVisible = true
        }
    }

    fun setHeaderView(headerView: View) {
        this.headerView = headerView
    }

    fun getHeaderView(): View {
        return this.headerView
    }

    fun setSearchAdapter(searchAdapter: AppGridAdapter) {
        this.searchAdapter = searchAdapter
    }

    fun getSearchAdapter(): AppGridAdapter {
        return this.searchAdapter
    }

    fun setSearchActive(isActive: Boolean) {
    }

    /**
     * Delivered on the main thread, so the LiveData can be set directly. toBoolean gives true only
     * for "true" in any letter case; any other text shows the menu again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun refreshData(params: EventBusObj) {
        when (params.name) {
            "changeSwitch" -> hideMenuData.value = params.data.toBoolean()
        }

    }

    override fun onDestroyView() {
        // Unregistered before super so no event reaches the fragment while its views are torn
        // down.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
