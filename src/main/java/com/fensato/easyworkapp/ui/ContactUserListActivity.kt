/*
 * Searches people or departments and shows the results in one list, with past queries shown as
 * tappable tags. The launch extras set the mode. With a department id, the history panel is hidden
 * and that department's people load at once. Without one, saved history is read through SpUtils
 * and shown. The spinner sets searchMode, which picks the list adapter, the view model query that
 * loadData runs, and how onItemClick reads a tapped row. Submitting, from the keyboard or from
 * backButton, records the query in history, posts a message to handler to rebuild the tags, hides
 * the history panel and calls loadData.
 */
package com.fensato.easyworkapp.ui

import android.app.Activity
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensato.baselibrary.base.BaseActivity
import com.fensato.easyworkapp.module.ContactUserVO
import com.fensato.easyworkapp.module.OrgTree
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sun.baselibrary.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import app.util.KeyboardUtils
import app.util.SpUtils
import app.util.StringUtils
import app.adapter.ContactAdapter
import app.adapter.OrgTreeAdapter
import app.ui.binding.SearchBinding
import app.viewmodel2.ContactViewModel

/**人员查询
 *   本页面通过 startActivity 启动
 *               activity.overridePendingTransition(0, 0);
 */
class ContactUserListActivity : BaseActivity<ContactViewModel, SearchBinding>(),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * History bucket passed to every SpUtils call; it is only assigned, to 0, in the no-department
     * branch.
     */
    var saveType: Int = 0
    private lateinit var personAdapter: ContactAdapter
    private lateinit var deptAdapter: OrgTreeAdapter
    /**
     * Spinner position: 0 searches people, 1 searches departments.
     */
    private var searchMode: Int = 0
    private var tagView: TextView? = null
    private var inflater: LayoutInflater? = null
    private var deptId: String = ""
    private var title: String = ""
    /**
     * Latest non-empty text from onQueryTextChange; submit and loadData read this field rather
     * than the text handed to onQueryTextSubmit.
     */
    private var query: String = ""
    private val searchTypes: Array<String> = arrayOf("搜人", "搜部门")
    /**
     * In-memory copy of the stored history; the tag adapter wraps this same list, so tag positions
     * index into it.
     */
    val searchHistory = mutableListOf<String>()

    companion object {
        private const val DEPT_ID_KEY = "deptId"
        private const val TITLE_KEY = "currrentTitle"

        /** startActivity( Intent ) */
        @JvmStatic
        fun start(context: Context, deptId: String, title: String) {
            // initViews reads these extras back under the same keys.
            val intent = Intent(context, ContactUserListActivity::class.java).apply {
                putExtra(DEPT_ID_KEY, deptId)
                putExtra(TITLE_KEY, title)
            }
            // The cast after launching means callers must pass an Activity.
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(0, 0)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // A missing department id becomes an empty string here.
        deptId = intent?.getStringExtra(DEPT_ID_KEY) ?: ""
        title = intent?.getStringExtra(TITLE_KEY).toString()

        inflater = LayoutInflater.from(this)
        // A department id scopes the search: history is neither loaded nor shown, and the tag and
        // clear-history listeners are never attached.
        if (!StringUtils.isEmpty(deptId)) {
            binding.leftLayout.visibility = View.GONE
            binding.middleLayout.visibility = View.GONE
        } else {
            binding.middleLayout.visibility = View.VISIBLE
            saveType = 0
            val oldData = SpUtils.getHistoryList(this, saveType)
            searchHistory.addAll(oldData)
            if (!searchHistory.isEmpty()) {
                // Tags are rebuilt by posting to handler; a delay of 0 posts without waiting.
                handler.sendEmptyMessageDelayed(1,0)
            }

            binding.tagLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    // setQuery with submit false only fills the box, so onQueryTextChange updates
                    // query and the user still has to submit.
                    query = searchHistory[position]
                    binding.searchView.setQuery(query, false)
                    return true;
                }
            })
            binding.avatarImage.setOnClickListener(this::onClearHistoryClick)
        }

        observeDialogState()
        setTitle("")
        setSupportActionBar(binding.toolbarInclude.toolbar)
        binding.toolbarInclude.toolbar.setBackgroundResource(R.color.transparent)
        // An empty title falls back to the default heading.
        setupToolbar(
            binding.toolbarInclude.toolbar, binding.toolbarInclude.titleText,
            if (StringUtils.isEmpty(title)) "人员查询" else title, true
        )

        // Spinner positions 0 and 1 map to searchTypes, and the chosen index becomes searchMode.
        val adapter = ArrayAdapter(this,
            R.layout.item_search_spinner_count_item, searchTypes)
        adapter.setDropDownViewResource(R.layout.item_search_spinner_count_dropdown_item)
        binding.spinner.prompt = searchTypes[0]
        binding.spinner.adapter = adapter
        binding.spinner.setSelection(0)
        binding.countText.setOnClickListener (this::onSpinnerPromptClick)
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Both lists are emptied, then a fresh adapter for the chosen mode is built and
            // attached, so results from the other mode never stay visible after a switch.
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                searchMode = pos
                binding.spinner.prompt = searchTypes[pos]
                personAdapter.setNewData(ArrayList<ContactUserVO>())
                deptAdapter.setNewData(ArrayList<OrgTree>())
                if (searchMode == 0) {
                    binding.searchView.queryHint = "请输入人员姓名"
                    personAdapter = ContactAdapter()
                    personAdapter.onItemClickListener = this@ContactUserListActivity
                    binding.listView.adapter = personAdapter
                    setupToolbar(
                        binding.toolbarInclude.toolbar, binding.toolbarInclude.titleText,
                        "人员查询", true
                    )
                } else {
                    binding.searchView.queryHint = "请输入组织或部门名称"
                    deptAdapter = OrgTreeAdapter()
                    deptAdapter.onItemClickListener = this@ContactUserListActivity
                    binding.listView.adapter = deptAdapter
                    setupToolbar(
                        binding.toolbarInclude.toolbar, binding.toolbarInclude.titleText,
                        "部门查询", true
                    )
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // 当没有选项被选中时执行的操作
                TODO("Not yet implemented")
            }
        }

        // Both adapters are created whatever the mode, because the spinner, close and text
        // listeners call setNewData on both.
        personAdapter = ContactAdapter()
        deptAdapter = OrgTreeAdapter()
        personAdapter.onItemClickListener = this@ContactUserListActivity
        deptAdapter.onItemClickListener = this@ContactUserListActivity
        val dividerDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.shape_divider_color)
        dividerDecoration.setDrawable(drawable!!)
        binding.listView.addItemDecoration(dividerDecoration)
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.isNestedScrollingEnabled = false
        if (searchMode == 0) {
            binding.listView.adapter = personAdapter
        } else {
            binding.listView.adapter = deptAdapter
        }

        binding.searchView.queryHint = "请输入人员姓名"
        binding.searchView.setIconifiedByDefault(false)
        binding.searchView.isFocusable = true
        binding.searchView.setOnClickListener(this::onSearchViewClick)
        // Reaches the SearchView's internal text field by id to set a 14sp text size and a
        // transparent background.
        binding.searchView.findViewById<SearchView.SearchAutoComplete>(com.mysiga.lib.R.id.search_src_text)
            .apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setBackgroundColor(Color.TRANSPARENT)
            }
        // Closing shows history and empties the current mode's results; returning false leaves
        // SearchView's own close handling in place.
        binding.searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                showSearchHistory()
                if (searchMode == 0) // 搜人员
                    personAdapter.setNewData(ArrayList<ContactUserVO>())
                else
                    deptAdapter.setNewData(ArrayList<OrgTree>())
                return false
            }
        })
        binding.searchView.setOnSearchClickListener(this::onSearchIconClick)
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(queryText: String?): Boolean {
                // Clearing the box resets query, empties both lists and reopens history, without
                // touching listView visibility.
                if (!TextUtils.isEmpty(queryText)) {
                    println(queryText)
                    query = queryText!!
                } else {// 搜索框为空时显示历史搜索
                    binding.middleLayout.visibility = View.VISIBLE
                    query = ""
                    personAdapter.setNewData(null)
                    deptAdapter.setNewData(null)
                }
                return false
            }

            override fun onQueryTextSubmit(queryText: String?): Boolean {
                if (!StringUtils.isEmpty(query)) {
                    // The trimmed text is added to the list once, so submitting " Li " and then
                    // "Li" keeps one "Li" tag, while SpUtils.saveHistory is still called on each
                    // submit. loadData receives the untrimmed query.
                    if (!searchHistory.contains(query.trim())) {// 去重以免重复保存
                        searchHistory.add(query.trim())
                    }
                    SpUtils.saveHistory(this@ContactUserListActivity, saveType, query.trim())
                    handler.sendEmptyMessageDelayed(1, 0)
                }
                // 隐藏搜索历史
                binding.middleLayout.visibility = View.GONE
                // Runs even when query is empty, searching with an empty string.
                loadData()
                return false
            }
        })
        // backButton acts as a second submit, handled by onSearchSubmitClick.
        binding.backButton.setOnClickListener (this::onSearchSubmitClick)

        // Scoped mode loads once with an empty query, and its results go to
        // updatePersonListForSearch.
        if (!StringUtils.isEmpty(deptId)) {
            viewModel.searchUsers(query, deptId).observe(this) { list ->
                    updatePersonListForSearch(list)
            }
        }
    }

    /**
     * Each call registers a new observer, owned by this activity, on whatever the view model
     * returns; the department search uses only query, not deptId.
     */
    fun loadData() {
        if(searchMode == 0) {
            viewModel.searchUsers(query, deptId).observe(this) {
                list -> updatePersonList(list)
            }
        } else {
            viewModel.queryDeptByName(query).observe(this) {
                list -> updateDeptList(list)// 设置值
            }
        }
    }

    /**
     * An empty result shows emptyText and hides the list; a non-empty one does the reverse.
     */
    private fun updatePersonList(list: List<ContactUserVO>) {
        personAdapter.setNewData(list)
        if (list.isEmpty()) {
            binding.emptyText.visibility = View.VISIBLE
            binding.listView.visibility = View.GONE
        } else {
            binding.emptyText.visibility = View.GONE
            binding.listView.visibility = View.VISIBLE
        }
    }

    private fun updateDeptList(list: List<OrgTree>) {
        deptAdapter.setNewData(list)
        // Reattaching deptAdapter makes department results show even if the list still holds the
        // person adapter.
        binding.listView.adapter = deptAdapter
        if (list.isEmpty()) {
            binding.emptyText.visibility = View.VISIBLE
            binding.listView.visibility = View.GONE
        } else {
            binding.emptyText.visibility = View.GONE
            binding.listView.visibility = View.VISIBLE
        }
    }

    // 刷新搜索历史标签
    private val handler: Handler = object : Handler() {
        // msg.what is never checked: any message rebuilds the tag adapter over searchHistory, so
        // the tags always match its current contents.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            binding.tagLayout.adapter = object : TagAdapter<String>(searchHistory) {
                override fun getView(parent: FlowLayout?, position: Int, s: String?): View? {
                    // Each tag is inflated with tagLayout as parent for layout params but not
                    // attached; tagView keeps only the most recent one.
                    tagView = inflater?.inflate(
                        R.layout.item_search_tag_textview, binding.tagLayout, false) as TextView
                    tagView?.text = s
                    return tagView;
                }
            }
        }
    }

    /**
     * Clears both the in-memory and the stored history for saveType, then redraws an empty tag
     * area.
     */
    fun onClearHistoryClick(view: View?) {
        searchHistory.clear()
        SpUtils.clearHistory(this, saveType)
        handler.sendEmptyMessageDelayed(1, 0)
    }

    /**
     * Tapping countText opens the spinner's dropdown.
     */
    fun onSpinnerPromptClick(view: View?) {
        binding.spinner.performClick()
    }

    fun onSearchViewClick(view: View) {
        // Expands the search field before showing history.
        binding.searchView.setIconified(false)
        showSearchHistory()
    }

    fun onSearchIconClick(view: View) {
        showSearchHistory()
    }

    /**
     * Same steps as onQueryTextSubmit, plus hiding the keyboard.
     */
    fun onSearchSubmitClick(view: View) {
        if (!StringUtils.isEmpty(query)) {
            if (!searchHistory.contains(query.trim())) {
                searchHistory.add(query.trim())
            }

            SpUtils.saveHistory(this, saveType,// 本地SP保存今次搜索记录
                query.trim())

            handler.sendEmptyMessageDelayed(1, 0)// 立即刷新显示搜索历史记录
        }
        // 隐藏搜索历史
        binding.middleLayout.visibility = View.GONE
        KeyboardUtils.hideKeyboard(this, binding.backButton)
        loadData()
    }

    /**
     * Unlike updatePersonList, this leaves listView visibility as it is.
     */
    private fun updatePersonListForSearch(list: List<ContactUserVO>) {
        personAdapter.setNewData(list)
        if (list.isEmpty()) {
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.emptyText.visibility = View.GONE
        }
    }

    /**
     * History is shown and results hidden; the list only comes back through updatePersonList or
     * updateDeptList.
     */
    fun showSearchHistory() {
        binding.middleLayout.visibility = View.VISIBLE// 显示搜索历史
        binding.emptyText.visibility = View.GONE
        binding.listView.visibility = View.GONE
    }

    /**
     * The row is read by position from the adapter's data and cast by searchMode. A department
     * with children opens ContactOrgListActivity. A leaf department reopens this activity, scoped
     * to that department, which lists its people.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        if (searchMode == 0) {
            val userVO = adapter.data[position] as ContactUserVO
            PersonInfoActivity.start(this, userVO)
        } else {
            val orgTree = adapter.data[position] as OrgTree
            if(orgTree.hasChildren){
                ContactOrgListActivity.startContactOrgListActivity(this, orgTree.id , orgTree.deptName)
            }else {
                start(this, orgTree.id, orgTree.deptName)
            }
        }
    }

    /**
     * Layout inflated by BaseActivity for SearchBinding.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_searchcontact
    }
}
