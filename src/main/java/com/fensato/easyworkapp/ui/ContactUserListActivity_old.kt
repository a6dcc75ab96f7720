/*
 * Shows a paged list of contact users, either for a department whose id arrives in the launching
 * intent or for a keyword typed into a search box in the action bar. handleIntent reads the extras
 * first. loadData then attaches one observer to the view model's contacts LiveData and asks for a
 * page. Each emitted list passes through onContactsLoaded into the base list's loaded or error
 * state. The search menu is built only when no department id was given, so a department list has
 * no search box. Tapping a row opens PersonInfoActivity for that contact.
 */
package com.fensato.easyworkapp.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.fensato.baselibrary.base.BaseListActivity
import com.fensato.easyworkapp.module.ContactUserVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sun.baselibrary.R
import app.util.StringUtils
import app.adapter.ContactAdapter
import app.viewmodel2.ContactViewModel

class ContactUserListActivity_old : BaseListActivity<ContactViewModel, ContactUserVO>() {
    var deptId = ""
    var pageTitle = ""
    var searchKeyword = ""
    override fun handleIntent(intent: Intent?) {
        // A missing department id becomes an empty string here.
        deptId = intent?.getStringExtra(EXTRA_DEPT_ID) ?: ""
        // Calling toString on a null extra yields the text "null", so unlike the department id
        // above, a missing title is shown as that word.
        pageTitle = intent?.getStringExtra(EXTRA_TITLE).toString()
    }

    override fun afterInit() {
        setTitle(pageTitle)
        showContent()
    }

    override fun loadData(page: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.parseColor("#dfedfe")
        }
        // The hasObservers check stops repeated page loads from attaching a second observer, which
        // would run onContactsLoaded twice for each emission.
        if (!viewModel2.getContacts().hasObservers()) {
            viewModel2.getContacts().observe(this) { v -> onContactsLoaded(v) }
        }
        // With neither a keyword nor a department id, no request is made, so a search screen stays
        // empty until a query is submitted.
        if (!StringUtils.isEmpty(searchKeyword) || !StringUtils.isEmpty(deptId)) {
            viewModel2.fetchContactPage(searchKeyword, page, deptId)
        }
    }

    override fun createAdapter(): BaseQuickAdapter<ContactUserVO, BaseViewHolder> {
        val adapter = ContactAdapter()
        // The position indexes the adapter's current rows, so it picks the tapped contact
        // directly.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { quickAdapter, view, position ->
            PersonInfoActivity.start(this, quickAdapter.data[position] as ContactUserVO)
        }
        return adapter
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    /**
     * page and startPage come from the base list, and the comparison tells it whether this result
     * belongs to the first page or a later one.
     */
    private fun onContactsLoaded(data: List<ContactUserVO>?) {
        if (data == null) {
            showLoadError(page == startPage, "暂无数据")
        } else {
            onDataLoaded(page == startPage, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only the keyword search screen gets a menu. With a department id the method still
        // returns true but adds no items.
        if (StringUtils.isEmpty(deptId)) {
            menuInflater.inflate(R.menu.menu_search, menu)
            val item = menu.findItem(R.id.menu_searchview)
            val searchView = item.actionView as SearchView
            try {
                // Reflection reaches the private search plate field to clear its background. Any
                // exception here is caught below, so the search view still works, only without
                // this styling.
                val mField = searchView.javaClass.getDeclaredField("mSearchPlate")
                mField.isAccessible = true
                val mSearchPlate = mField[searchView] as View
                mSearchPlate.setBackgroundColor(0)

                // 注意，此处的R.id.search_plate和R.id.search_src_text是系统控件search_view.xml布局文件中的控件，可以通过查看该文件获得
                val plate = searchView.findViewById<View>(
                    androidx.appcompat.R.id.search_plate
                )
                val text = plate.findViewById<View>(
                    androidx.appcompat.R.id.search_src_text
                ) as TextView
                text.setTextColor(resources.getColor(R.color.colorText2))
                text.setHintTextColor(resources.getColor(R.color.colorText2))
                // 处理光标颜色
                val mCursorDrawableRes =
                    TextView::class.java.getDeclaredField("mCursorDrawableRes")
                mCursorDrawableRes.isAccessible = true
                // This sets the cursor drawable through TextView's private field. It shares the
                // try block above, so if an earlier lookup throws, this step is skipped too.
                mCursorDrawableRes[text] = R.drawable.cursor_color
            } catch (e: Exception) {
                e.printStackTrace()
            }
            searchView.isSubmitButtonEnabled = false
            searchView.queryHint = "请输入关键字"
            // Expanding at once shows the text field without the user first tapping the search
            // icon.
            searchView.onActionViewExpanded()
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    searchKeyword = query
                    // The rows are cleared before the start page is loaded, so the new results
                    // replace the old ones instead of following them.
                    adapter.data.clear()
                    loadData(startPage)
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Only a fully cleared query empties the list. Typing alone starts no load.
                    if ("" == newText) {
                        adapter.setNewData(null)
                    }
                    return true
                }
            })
        }
        return true
    }

    companion object {
        const val EXTRA_DEPT_ID = "deptId"
        const val EXTRA_TITLE = "title"
    }
}
