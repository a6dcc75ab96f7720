/*
 * Shows the signed-in user's to-do records as a paged, refreshable list. loadData asks
 * WorkbenchViewModel for one page, using the account and token read from UserStore when the
 * activity is constructed, and hands the result to the base list's loaded or error handling.
 * Tapping a record opens its appUrl, passed through AppManager.appendTokenToUrl, in
 * WebViewActivity, or shows a toast when that URL is empty.
 */
package com.fensato.easyworkapp.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fensato.baselibrary.base.BaseListActivity
import com.fensato.easyworkapp.module.RecordUPW
import com.fensato.easyworkapp.module.UserInfo
import com.fensato.easyworkapp.ui.webview.WebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.adapter.RecordAdapter
import app.download.AppManager
import app.download.UserStore
import app.viewmodel2.WorkbenchViewModel
import app.util.ToastUtils

/**
 * 应用内待办任务列表
 */
class TodoTaskListActivity : BaseListActivity<WorkbenchViewModel, RecordUPW>() {

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun handleIntent(intent: android.content.Intent?) {
    }

    /**
     * Read once, when the activity object is created. Every page request reuses this account and
     * token_id.
     */
    val userInfo: UserInfo = UserStore.getUserInfo()

    override fun createAdapter(): BaseQuickAdapter<RecordUPW, BaseViewHolder> {
        val a = RecordAdapter()
        a.setOnItemClickListener { adapter, _, position ->
            val recordUPW = adapter.data[position] as RecordUPW
            val appURL = recordUPW.appUrl
            // The record's title becomes the web page title. Records with an empty appUrl only
            // produce the toast.
            if (!TextUtils.isEmpty(appURL)) {
                val result = AppManager.appendTokenToUrl(appURL)
                WebViewActivity.startWebView(this@TodoTaskListActivity, recordUPW.title, result)
            } else {
                ToastUtils.show("返回数据的appURL为空")
            }
        }
        return a
    }

    override fun afterInit() {
        this.title = "我的待办"
        // Window.statusBarColor can only be set from Lollipop (API 21) on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.parseColor("#dfedfe")
        }
        val p = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Layout margins are in pixels, so this 35 offset is not scaled by screen density.
        p.topMargin = 35
        stateViewLayout.layoutParams = p
        showContent()
    }

    override fun loadData(pageNum: Int) {
        // Each call observes a new LiveData for the requested page. A null result is treated as a
        // failure, and any non-null list, even an empty one, counts as loaded data.
        viewModel2.loadTaskPage(userInfo.account, userInfo.token_id, pageNum, pageSize)
            .observe(this) { datas ->
                if (datas == null) {
                    showLoadError(page == startPage, "暂无数据,点击重试")
                } else {
                    onDataLoaded(page == startPage, datas)
                }
            }
    }
}
