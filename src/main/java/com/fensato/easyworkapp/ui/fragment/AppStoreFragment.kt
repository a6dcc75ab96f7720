/*
 * Shows the app store as a list of category groups from a dictionary query, with a header that
 * holds a 4-column grid of default apps and a search box with its own 4-column result grid.
 * loadData refreshes the default apps, which are marked installed and stored in AppInfoRepository,
 * then loads the groups. Opening the search box sets searching, which clears the group list and
 * blocks the edit, confirm and cancel menu actions until the box is closed and the groups are
 * reloaded from the start page. Menu actions toggle editMode and pass an operation code to
 * ModuleGroupAdapter.
 */
package com.fensato.easyworkapp.ui.fragment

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
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sun.baselibrary.R
import com.fensato.easyworkapp.module.AppInfoBean
import com.fensato.easyworkapp.module.DicBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.adapter.AppGridAdapter
import app.adapter.ModuleGroupAdapter
import app.base.ui.BaseRecyclerFragment
import app.dao.AppInfoRepository
import app.download.AppManager
import app.res.ViewIdResources
import app.viewmodel2.AppManageViewModel
import app.util.StringUtils
import app.util.ToastUtils

class AppStoreFragment : BaseRecyclerFragment<AppManageViewModel, DicBean>(),
    BaseQuickAdapter.OnItemClickListener {
    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun onAfterLoad() {}
    /**
     * Drives both the menu item visibility and the group adapter's display mode.
     */
    var editMode = false
    /**
     * Picks the dictionary key in loadData and is handed to the group adapter when it is created.
     */
    var applyLevel = false
    val editModeLiveData = MutableLiveData<Boolean>()
    lateinit var moduleDefaultAdapter: AppGridAdapter
    lateinit var moduleSearchAdapter: AppGridAdapter
    private lateinit var adapter: ModuleGroupAdapter

    /**
     * True from the moment the search box opens until it is closed. While it is set,
     * onOptionsItemSelected refuses every menu action.
     */
    var searching = false
    lateinit var inflateHeaderView: View
    fun observeInstalledApps() {
        // Reached from loadData, so it runs on every load or refresh.
        viewModel3.queryDefaultApps().observe(this) { list: MutableList<AppInfoBean> ->
            if (list.isNotEmpty()) {
                // A non-empty list is published to the view model's app list, which the observer
                // set up in afterInit feeds into the default-app grid. Each item is then flagged
                // as installed and saved. An empty list is neither published nor saved, so the
                // grid keeps its previous contents.
                viewModel3.getAppList().value = list
                for (bean in list) {
                    bean.installed = 1
                }
                AppInfoRepository.insertAll(list)
            }
            val tvEmpty = inflateHeaderView.findViewById<TextView>(ViewIdResources.tvEmpty)
            // The empty label in the header shows only when the query returns no apps.
            tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_module, menu)
        val editItem = menu.findItem(R.id.menu_edit)
        val string = SpannableString(editItem.title)
        // The span covers the whole title, from 0 to its length, so the full label is drawn in
        // this colour. The same is done for the confirm and cancel items below.
        string.setSpan(ForegroundColorSpan(Color.parseColor("#3C5B86")), 0, string.length, 0)
        editItem.title = string
        val confirm = menu.findItem(R.id.menu_confirm)
        val string1 = SpannableString(confirm.title)
        string1.setSpan(ForegroundColorSpan(Color.parseColor("#3C5B86")), 0, string1.length, 0)
        confirm.title = string1
        val cancel = menu.findItem(R.id.menu_cancel)
        val string2 = SpannableString(cancel.title)
        string2.setSpan(ForegroundColorSpan(Color.parseColor("#3C5B86")), 0, string2.length, 0)
        cancel.title = string2
        updateMenuVisibility(menu)
        editModeLiveData.observe(this) { t -> updateMenuVisibility(menu) }
    }

    fun updateMenuVisibility(menu: Menu) {
        // In normal mode only Edit is shown. In edit mode, Confirm and Cancel replace it.
        if (!editMode) {
            menu.findItem(R.id.menu_edit).isVisible = true
            menu.findItem(R.id.menu_confirm).isVisible = false
            menu.findItem(R.id.menu_cancel).isVisible = false
        } else {
            menu.findItem(R.id.menu_edit).isVisible = false
            menu.findItem(R.id.menu_confirm).isVisible = true
            menu.findItem(R.id.menu_cancel).isVisible = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (searching) {
            ToastUtils.show("当前处于搜索状态无法进行操作")
            return false
        }
        val id = item.itemId
        var operate = 0
        // Operation codes are 0 for edit, 1 for confirm and 2 for cancel. Any other item keeps
        // operate at 0 and leaves editMode unchanged, but still falls through to the menu refresh
        // and the adapter update below.
        when (id) {
            R.id.menu_edit -> {
                operate = 0
                editMode = true
            }

            R.id.menu_confirm -> {
                operate = 1
                editMode = false
            }

            R.id.menu_cancel -> {
                operate = 2
                editMode = false
            }

            else -> {}
        }
        // Invalidating the menu makes onCreateOptionsMenu run again, and that call re-applies
        // updateMenuVisibility for the new editMode.
        requireActivity().invalidateOptionsMenu()
        adapter.setDisplayMode(
            editMode, operate
        )
        return true
    }

    override fun createAdapter(): BaseQuickAdapter<DicBean, BaseViewHolder> {
        // The group adapter is kept in a lateinit field, which the menu handler, the search-open
        // handler and afterInit all use. It starts in the current editMode with operation 0.
        adapter = ModuleGroupAdapter()
        adapter.init(
            viewModel3, requireActivity(), applyLevel
        )
        adapter.setDisplayMode(editMode, 0)
        return adapter
    }

    override fun afterInit() {
        // The header is inflated without a parent and attached to the group adapter near the end
        // of this method.
        inflateHeaderView = View.inflate(activity, R.layout.fm_appstore_header, null)
        inflateHeaderView.findViewById<View>(ViewIdResources.llTitle).visibility = View.VISIBLE
        moduleDefaultAdapter = AppGridAdapter()
        (inflateHeaderView.findViewById<View>(ViewIdResources.mNewsRV) as RecyclerView).layoutManager =
            GridLayoutManager(
                inflateHeaderView.context, 4
            )
        (inflateHeaderView.findViewById<View>(ViewIdResources.mNewsRV) as RecyclerView).setAdapter(
            moduleDefaultAdapter
        )
        (inflateHeaderView.findViewById<View>(ViewIdResources.mNewsRV) as RecyclerView).isNestedScrollingEnabled =
            false
        moduleSearchAdapter = AppGridAdapter()
        (inflateHeaderView.findViewById<View>(ViewIdResources.mSearchRV) as RecyclerView).layoutManager =
            GridLayoutManager(
                inflateHeaderView.context, 4
            )
        (inflateHeaderView.findViewById<View>(ViewIdResources.mSearchRV) as RecyclerView).setAdapter(
            moduleSearchAdapter
        )
        (inflateHeaderView.findViewById<View>(ViewIdResources.mSearchRV) as RecyclerView).isNestedScrollingEnabled =
            false
        val view = inflateHeaderView.findViewById<SearchView>(ViewIdResources.searchview)
        view.queryHint = "请输入应用名称"
        view.setIconifiedByDefault(true)
        view.setOnClickListener { view.isIconified = false }
        view.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                searching = false
                // Closing the search box returns to the group view. The page number resets to 1,
                // the groups are reloaded from the start page, the search results are cleared, and
                // false is returned so the SearchView still performs its own close handling.
                this@AppStoreFragment.setPageNum(1)
                loadData(startPage)
                inflateHeaderView.findViewById<LinearLayout>(R.id.ll_module).visibility =
                    View.VISIBLE
                inflateHeaderView.findViewById<LinearLayout>(R.id.ll_search_result).visibility =
                    View.GONE
                moduleSearchAdapter.setNewData(ArrayList<AppInfoBean?>())
                return false
            }
        })

        //搜索摁钮
        view.setOnSearchClickListener {
            searching = true
            // Opening the search box empties the group list and swaps the header's content area
            // for the search area.
            adapter.setNewData(null)
            inflateHeaderView.findViewById<View>(ViewIdResources.llContent).visibility = View.INVISIBLE
            inflateHeaderView.findViewById<View>(ViewIdResources.llSearch).visibility = View.VISIBLE
        }

        //搜索内容
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                if (s != null) {
                    // Every submitted query observes a new filtered query. Its results replace the
                    // search grid, and the empty label shows when they are empty. Returning false
                    // lets the SearchView also perform its default submit action.
                    viewModel3.queryAppsFiltered(s).observe(this@AppStoreFragment) {
                        moduleSearchAdapter.setNewData(it)
                        val tvEmpty = inflateHeaderView.findViewById<TextView>(R.id.tv_empty)
                        tvEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
                return false
            }


            override fun onQueryTextChange(s: String?): Boolean {
                if (!TextUtils.isEmpty(s)) {
                    println(s)
                }
                return false
            }
        })
        moduleSearchAdapter.setOnItemClickListener { _, _, position ->
            val item = moduleSearchAdapter.data[position] as AppInfoBean
            // For any applyType other than 3, the item needs a non-empty pluginName and nothing
            // happens without one. The app opens if it is installed and otherwise shows the
            // reinstall dialog. Items with applyType 3 are opened directly, with no install check.
            if (item.applyType != 3) {
                if (!StringUtils.isEmpty(item.pluginName)) {
                    val context = requireContext()
                    if (AppManager.isAppInstalled(context, item.pluginName)) {
                        AppManager.openApp(context, item)
                    } else {
                        AppManager.showReinstallDialog(context, item)
                    }
                }
            } else {
                val context = requireContext()
                AppManager.openApp(context, item)
            }
        }
        adapter.addHeaderView(inflateHeaderView)
        // Every value published to the view model's app list, including the one from
        // observeInstalledApps, replaces the default-app grid.
        viewModel3.getAppList().observe(
            this
        ) { topAppList: List<AppInfoBean>? ->
            moduleDefaultAdapter.setNewData(topAppList)
        }
    }

    override fun loadData(pageNum: Int) {
        observeInstalledApps()
        // The dictionary key depends on applyLevel. When it is false, for example, "appclassify"
        // is queried. The observer is tied to the activity's lifecycle rather than the fragment's,
        // and a null result reports a load error.
        viewModel3.queryDicList(if (applyLevel) "apply_level" else "appclassify")
            .observe(requireActivity()) {
                if (it != null) {
                    handleResult(pageNum == startPage, it)
                } else {
                    showLoadError(pageNum == startPage, "加载失败")
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }
}
