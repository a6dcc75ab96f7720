/*
 * Shows one notice whose fields all arrive as Intent extras written by DetailNavigator.start.
 * handleIntent copies them into lateinit fields, which initViews then binds into text views,
 * rendering the body as HTML. handleIntent must therefore run before initViews, because reading an
 * unset lateinit field throws. If readFlag is "0", the view model marks the notice read, and the
 * reply posts "msgReaded" on EventBus.
 */
package com.fensato.easyworkapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html

import com.fensato.baselibrary.base.BaseActivity
import com.jaeger.library.StatusBarUtil
import com.sun.baselibrary.R

import app.ui.binding.InfoPanelBinding
import app.viewmodel2.NotifyViewModel

import org.greenrobot.eventbus.EventBus

/**
 * 通知公告详情
 * - 从 Intent 接收参数
 * - 未读时标记已读（markAnnouncementRead）
 * - 展示标题、发件人、时间与正文（HTML）
 */
class MsgDetialActivity : BaseActivity<NotifyViewModel, InfoPanelBinding>() {

    lateinit var anntId: String
    lateinit var sendTime: String
    lateinit var sender: String
    lateinit var titile: String
    lateinit var readFlag: String
    lateinit var msgContent: String

    override fun getLayoutId(): Int = R.layout.activity_msg_detial

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun handleIntent(intent: Intent) {
        // The keys here must match the ones written in DetailNavigator.start, or the fields are
        // not filled from the Intent.
        anntId = intent.getStringExtra("anntId")
        sendTime = intent.getStringExtra("sendTime")
        sender = intent.getStringExtra("sender")
        titile = intent.getStringExtra("titile")
        readFlag = intent.getStringExtra("readFlag")
        msgContent = intent.getStringExtra("msgContent")
    }

    /**
     * The suppression covers Html.fromHtml with a flags argument, which exists only from API 24.
     */
    @SuppressLint("NewApi")
    override fun initViews(savedInstanceState: Bundle?) {
        setTitle("")
        // Makes the status bar translucent with dark icons, and the toolbar becomes transparent
        // below, so the layout shows behind them.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.setLightMode(this)
        setSupportActionBar(binding.toolbarInclude.toolbar)
        binding.toolbarInclude.toolbar.setBackgroundResource(android.R.color.transparent)
        setupToolbar(binding.toolbarInclude.toolbar, binding.toolbarInclude.titleText, "公告内容", true)

        binding.statusText.setText(titile)
        binding.valueText.setText(sendTime)
        binding.hintText.setText(sender)
        binding.labelText.setText(Html.fromHtml(msgContent, Html.FROM_HTML_MODE_LEGACY))

        // Only notices whose readFlag is "0" cause a server call; any other value just displays
        // the notice.
        if (readFlag == "0") {
            viewModel.markAnnouncementRead(anntId)
                .observe(this) { r ->
                    onReadMarked(r)
                }
        }
    }

    /**
     * Once the server has the notice read, the list and the home tab reload through "msgReaded".
     */
    private fun onReadMarked(r: String) {
        EventBus.getDefault().post("msgReaded")
    }

    // ===== Navigation =====
    companion object DetailNavigator {
        @JvmStatic
        fun start(context: Context, anntId: String, sendTime: String, sender: String, titile: String, readFlag: String, msgContent: String) {
            // Every extra is a String, including readFlag, which the detail screen compares with
            // "0".
            val intent = Intent(context, MsgDetialActivity::class.java)
            intent.putExtra("anntId", anntId)
            intent.putExtra("sendTime", sendTime)
            intent.putExtra("sender", sender)
            intent.putExtra("titile", titile)
            intent.putExtra("readFlag", readFlag)
            intent.putExtra("msgContent", msgContent)
            context.startActivity(intent)
        }
    }
}
