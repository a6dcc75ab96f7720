/*
 * Runs an app search screen: the user types a query or taps a history tag, submits it, and
 * matching AppInfoBean entries from the view model fill a four-column grid. Typed text goes
 * through the SearchView listeners into searchText. Each submit path trims that text, adds it to
 * historyList, saves it through SpUtils under historyType, then calls observeResults. History tags
 * are rebuilt by posting to searchHandler, which puts a new HistoryTagAdapter on tagLayout.
 * initViews has to run before anything else, because it creates moduleSearchAdapter and the
 * inflater that the other methods use.
 */
package com.fensato.easyworkapp.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import com.fensato.baselibrary.base.BaseActivity
import com.sun.baselibrary.R
import com.fensato.easyworkapp.module.AppInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import app.adapter.AppGridAdapter
import app.ui.binding.SearchListBinding
import app.download.AppManager
import app.viewmodel2.AppManageViewModel
import app.util.KeyboardUtils
import app.util.SpUtils
import app.util.StringUtils
import java.util.ArrayList
import kotlin.jvm.JvmStatic

class SearchAppActivity : BaseActivity<AppManageViewModel, SearchListBinding>(),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Assigned in initViews; touching it before then throws, since it is lateinit.
     */
    lateinit var moduleSearchAdapter: AppGridAdapter

    private var tagTextView: TextView? = null

    private var inflater: LayoutInflater? = null

    /**
     * Current query, set from the launch extra, from typed text or from a tapped tag, and read by
     * both submit paths.
     */
    var searchText: String = ""

    /**
     * In-memory history in insertion order; the submit paths skip a trimmed query that is already
     * present.
     */
    val historyList: MutableList<String> = ArrayList()

    /**
     * Passed to every SpUtils history call, so loading, saving and clearing all use the same
     * value.
     */
    var historyType: Int = 2

    /**
     * Any message rebuilds the tags from historyList; a zero-delay post runs the rebuild on a
     * later loop pass instead of inside the calling listener.
     */
    private val searchHandler: Handler = object : Handler() {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            binding.tagLayout.adapter = HistoryTagAdapter(historyList)
        }
    }

    companion object SearchLauncher {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SearchAppActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Sends the query as the searchStr extra, which initViews reads to fill the field and
         * search right away.
         */
        fun startWithSearch(context: Context, searchStr: String) {
            val intent = Intent(context, SearchAppActivity::class.java).apply {
                putExtra("searchStr", searchStr)
            }
            context.startActivity(intent)
        }
    }

    private inner class HistoryTagAdapter(
        list: List<String>
    ) : TagAdapter<String>(list) {

        /**
         * Inflates one unattached view per history entry; the cast assumes the layout root is a
         * TextView, and it needs inflater, which initViews sets.
         */
        override fun getView(parent: FlowLayout?, position: Int, text: String?): View? {
            val v = inflater?.inflate(
                R.layout.list_item_history_tv,
                binding.tagLayout,
                false
            )
            tagTextView = v as TextView
            tagTextView?.text = text
            return tagTextView
        }
    }

    /**
     * Each call adds another observer for the current searchText, tied to this activity's
     * lifecycle.
     */
    fun observeResults() {
        viewModel.queryAppsFiltered(searchText).observe(this) { results ->
            updateResults(results)
        }
    }

    /**
     * An empty list shows countText instead of the grid; a query that matches nothing therefore
     * hides resultList.
     */
    private fun updateResults(it: List<AppInfoBean>) {
        moduleSearchAdapter.setNewData(it)
        if (it.isEmpty()) {
            binding.countText.visibility = View.VISIBLE
            binding.resultList.visibility = View.GONE
        } else {
            binding.countText.visibility = View.GONE
            binding.resultList.visibility = View.VISIBLE
        }
    }

    /**
     * Clears both the in-memory and the stored history, then posts a rebuild so the tags
     * disappear.
     */
    private fun onClearClick(it: View) {
        historyList.clear()
        SpUtils.clearHistory(this, historyType)
        searchHandler.sendEmptyMessageDelayed(1, 0)
    }

    private fun onSearchViewClick(it: View) {
        binding.searchView.isIconified = false
        showSearchPanel()
    }

    private fun onSearchIconClick(it: View) {
        showSearchPanel()
    }

    /**
     * Follows the same steps as onQueryTextSubmit and also hides the keyboard. A query of " mail "
     * is stored as "mail", but observeResults still searches with the untrimmed text. When
     * StringUtils.isEmpty reports it empty, history is left alone and the search still runs.
     */
    private fun onSubmitClick(it: View) {
        if (!StringUtils.isEmpty(searchText)) {
            if (!historyList.contains(searchText.trim())) {
                historyList.add(searchText.trim())
            }
            SpUtils.saveHistory(this, historyType, searchText.trim())
            searchHandler.sendEmptyMessageDelayed(1, 0)
        }
        binding.filterLayout.visibility = View.GONE
        KeyboardUtils.hideKeyboard(this, binding.clearButton)
        observeResults()
    }

    /**
     * Shows the history panel and hides both result views, so only one side is visible.
     */
    fun showSearchPanel() {
        binding.filterLayout.visibility = View.VISIBLE
        binding.countText.visibility = View.GONE
        binding.resultList.visibility = View.GONE
    }

    /**
     * Items with applyType 3 open directly. Other items need a non-empty pluginName and open only
     * if that package is installed; otherwise a reinstall dialog is shown.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val item = moduleSearchAdapter.data[position] as AppInfoBean
        if (item.applyType == 3) {
            AppManager.openApp(this, item)
            return
        }
        if (StringUtils.isEmpty(item.pluginName)) return

        if (AppManager.isAppInstalled(this, item.pluginName)) {
            AppManager.openApp(this, item)
        } else {
            AppManager.showReinstallDialog(this, item)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        title = "应用搜索"
        setSupportActionBar(binding.toolbarBinding.toolbar)

        binding.toolbarBinding.toolbar.setBackgroundResource(android.R.color.transparent)
        setupToolbarTitle(binding.toolbarBinding.toolbar, title as String, true)

        // With no extra, searchText stays empty and the automatic search at the end is skipped.
        searchText = intent?.getStringExtra("searchStr") ?: ""

        moduleSearchAdapter = AppGridAdapter()
        moduleSearchAdapter.setOnItemClickListener(this)

        binding.resultList.layoutManager = GridLayoutManager(this, 4)

        binding.resultList.adapter = moduleSearchAdapter
        binding.resultList.isNestedScrollingEnabled = false

        inflater = LayoutInflater.from(this)
        binding.filterLayout.visibility = View.VISIBLE
        val savedHistory = SpUtils.getHistoryList(this, historyType)
        if (savedHistory.isNotEmpty()) {
            historyList.addAll(savedHistory)
        }

        // Draws tags only when saved history was loaded.
        if (!historyList.isNullOrEmpty()) {
            searchHandler.sendEmptyMessageDelayed(1, 0)
        }

        // A tag tap fills the field without submitting it (false); returning true consumes the
        // click.
        binding.tagLayout.setOnTagClickListener { view, position, parent ->
            searchText = historyList[position]
            binding.searchView.setQuery(searchText, false)
            true
        }

        // backImage clears the history.
        binding.backImage.setOnClickListener { onClearClick(it) }

        binding.searchView.queryHint = "请输入应用名称"
        binding.searchView.setIconifiedByDefault(false)
        binding.searchView.isFocusable = true // 可获得焦点
        binding.searchView.setOnClickListener { onSearchViewClick(it) }

        //设置字体大小、颜色
        val autoCompleteTextView =
            binding.searchView.findViewById<View>(androidx.appcompat.R.id.search_src_text) as SearchView.SearchAutoComplete
        autoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        autoCompleteTextView.setBackgroundColor(Color.TRANSPARENT)

        // After restoring the panel and emptying the grid, returning false lets SearchView run its
        // own close handling.
        binding.searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                showSearchPanel()
                moduleSearchAdapter.setNewData(ArrayList())
                return false
            }
        })

        binding.searchView.setOnSearchClickListener { onSearchIconClick(it) }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Typing only records the text; clearing the field reopens the history panel and
            // empties the grid.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (!TextUtils.isEmpty(newText)) {
                    println(newText)
                    searchText = newText!!
                } else {
                    binding.filterLayout.visibility = View.VISIBLE
                    searchText = ""
                    moduleSearchAdapter.setNewData(null)
                }
                return false
            }

            // Reads searchText rather than query; returning false leaves the default submit action
            // to SearchView.
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (!StringUtils.isEmpty(searchText)) {
                    if (!historyList.contains(searchText.trim())) {
                        historyList.add(searchText.trim())
                    }
                    SpUtils.saveHistory(this@SearchAppActivity, historyType, searchText.trim())
                    searchHandler.sendEmptyMessageDelayed(1, 0)
                }

                binding.filterLayout.visibility = View.GONE
                observeResults()
                return false
            }
        })

        // clearButton runs the submit path; it does not clear the text.
        binding.clearButton.setOnClickListener { onSubmitClick(it) }

        // A launch query is written into the field, which fires onQueryTextChange, and is searched
        // at once without being added to history.
        if (!StringUtils.isEmpty(searchText)) {
            autoCompleteTextView.setText(searchText)
            observeResults()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_searchapp
    }
}
