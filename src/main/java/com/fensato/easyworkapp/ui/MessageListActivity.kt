/*
 * Paged, refreshable list of notices built on BaseListActivity. loadData asks the view model for
 * one page, and onListLoaded hands the result to the base class as a first page or a further page.
 * Tapping an item opens MsgDetialActivity with that item's fields as extras. The screen registers
 * with EventBus in afterInit and unregisters in onDestroy; in between, a "msgReaded" event from
 * the detail screen reloads the list from the start page.
 */
package com.fensato.easyworkapp.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.widget.FrameLayout

import com.fensato.baselibrary.base.BaseListActivity
import com.fensato.easyworkapp.module.NotifyMsgPC
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import app.adapter.NotifyMsgAdapter
import app.viewmodel2.NotifyViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 通知公告列表
 * - 点击条目跳转详情
 * - 支持下拉刷新
 */
class MessageListActivity : BaseListActivity<NotifyViewModel, NotifyMsgPC>() {

    /**
     * Assigned only in createAdapter; reading it before then throws.
     */
    private lateinit var adapter2: NotifyMsgAdapter

    override fun handleIntent(intent: Intent?) {}

    override fun createAdapter(): BaseQuickAdapter<NotifyMsgPC, BaseViewHolder> {
        adapter2 = NotifyMsgAdapter()
        adapter2.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as NotifyMsgPC
            MsgDetialActivity.DetailNavigator.start(
                this, item.anntId, item.sendTime, item.sender, item.titile, item.readFlag, item.msgContent
            )
        }
        return adapter2
    }

    override fun afterInit() {
        setTitle("通知公告")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.parseColor("#dfedfe")
        }
        // 列表顶部留出标题栏和状态栏的高度
        val lp = FrameLayout.LayoutParams(-1, -1)
        // The top margin is the action bar height plus the status bar height plus 15 extra pixels.
        // For example, 168 + 72 + 15 places the list 255 px down.
        lp.topMargin = getActionBarSize() + getStatusBarHeight() + 15
        stateViewLayout.layoutParams = lp
        observeDialogState()

        showContent()

        // Paired with unregister in onDestroy, so refreshAlert receives events only while this
        // activity exists.
        EventBus.getDefault().register(this)
    }

    override fun loadData(page: Int) {
        // The page parameter selects the request, while onListLoaded compares the base class's
        // page field with startPage.
        viewModel2.loadNotifyMessages(page, pageSize)
            .observe(this) { data -> onListLoaded(data) }
    }

    private fun onListLoaded(data: List<NotifyMsgPC>?) {
        if (data == null) {
            // The first argument tells the base class whether the failure happened on the first
            // page.
            showLoadError(page == startPage, "暂无数据,点击重试")
            return
        }
        onDataLoaded(page == startPage, data)
    }

    // ===== Navigation =====
    companion object ListNavigator {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MessageListActivity::class.java)
            // SINGLE_TOP reuses the instance if it is already on top of the task instead of
            // stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    fun getStatusBarHeight(): Int {
        // 获取状态栏高度
        val resources: Resources = resources
        // Looks up the system status_bar_height dimension by name and falls back to 0 when it is
        // absent.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    fun getActionBarSize(): Int {
        val tv = TypedValue()
        // Resolves the theme's actionBarSize attribute, then converts the dimension into pixels
        // for this display.
        theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)
        return TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    }
    override fun isRefreshEnabled(): Boolean = true

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAlert(s: String) {
        // Only the "msgReaded" string, posted by MsgDetialActivity after a notice is marked read,
        // triggers the reload; any other String event is ignored.
        if ("msgReaded" == s) {
            page = 1
            loadData(startPage)
        }
    }
}
