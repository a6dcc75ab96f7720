/*
 * Paged, refreshable news list. loadData only starts a request, and results arrive through
 * viewModel2.newsList, which afterInit observes once and feeds to the base class via onListLoaded.
 * Tapping an item requests that item's detail by id. onDetailLoaded then opens WebViewActivity
 * with contentUrl when it is non-empty, and with the content otherwise.
 */
package com.fensato.easyworkapp.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView

import com.fensato.baselibrary.base.BaseListActivity
import com.fensato.easyworkapp.module.NewsBean.RecordsBean
import com.fensato.easyworkapp.ui.webview.WebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sun.baselibrary.R

import app.util.StringUtils
import app.adapter.NewsAdapter
import app.viewmodel2.NewsViewModel

/**
 * 新闻公告列表 & 详情
 * - 列表：分页加载 + 下拉刷新
 * - 详情：点击条目后查询详情，若存在 contentUrl 则用 WebView 打开，否则用 WebView 展示正文
 */
class NewsListActivity : BaseListActivity<NewsViewModel, RecordsBean>() {

    override fun handleIntent(intent: Intent?) {}

    override fun createAdapter(): BaseQuickAdapter<RecordsBean, BaseViewHolder> {
        val adapter = NewsAdapter()
        adapter.setOnItemClickListener { _, view, position ->
            val item = adapter.data[position]
            loadDetail(item.id)
        }
        return adapter
    }

    override fun afterInit() {
        // 自定义标题栏
        val actionBar = supportActionBar
        if (actionBar != null) {
            // Fully transparent colour, used for both the main and stacked action bar backgrounds.
            val color = ColorDrawable(Color.parseColor("#00000000"))
            actionBar.setBackgroundDrawable(color)
            actionBar.setStackedBackgroundDrawable(color)
            // Leaves only the custom-view option set; the home and up options are turned back on
            // just below.
            actionBar.displayOptions = androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM
            actionBar.setCustomView(R.layout.common_actionbar)
            actionBar.customView.findViewById<TextView>(R.id.tv_title).text = "新闻公告"
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            // 显示自定义标题
            actionBar.setDisplayShowCustomEnabled(true)
        }

        showContent()
        // Registered once here; each later loadData call pushes its page into newsList rather than
        // returning a new LiveData.
        viewModel2.newsList.observe(this) { list -> onListLoaded(list) }
    }

    override fun loadData(page: Int) {
        viewModel2.loadNewsList(page, pageSize, "0")
    }

    private fun loadDetail(id: String) {
        // Removing earlier observers first keeps repeated taps from stacking observers, which
        // would open several web views for one detail.
        viewModel2.newsDetail.removeObservers(this)
        viewModel2.newsDetail.observe(this) { info -> onDetailLoaded(info) }
        viewModel2.loadNewsDetail(id)
    }

    private fun onListLoaded(data: List<RecordsBean>?) {
        if (data == null) {
            showLoadError(page == startPage, "暂无数据")
            return
        }
        onDataLoaded(page == startPage, data)
    }

    private fun onDetailLoaded(detail: RecordsBean?) {
        // A null detail opens nothing.
        detail?.let {
            val url = it.contentUrl
            val content = it.content
            // An item with a non-empty contentUrl is opened by URL; an item with an empty
            // contentUrl passes its content instead.
            if (!StringUtils.isEmpty(url)) {
                WebViewActivity.startWebView(this, it.title, url)
            } else {
                WebViewActivity.startWebView(this, it.title, content)
            }
        }
    }

    override fun isRefreshEnabled(): Boolean = true
}
