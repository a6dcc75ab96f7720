/*
 * Builds a support screen with a transparent toolbar, a button that opens a page bundled in the
 * app's assets in WebViewActivity, and a form whose right button opens whatever URL is typed into
 * the first field.
 */
package com.fensato.easyworkapp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.fensato.baselibrary.base.BaseActivity
import com.fensato.easyworkapp.ui.webview.WebViewActivity
import com.jaeger.library.StatusBarUtil
import com.sun.baselibrary.R
import app.download.AppManager
import app.ui.binding.EditFormBaseBinding
import app.util.StringUtils
import app.viewmodel.BaseViewModel

class TcSupportActivity : BaseActivity<BaseViewModel, EditFormBaseBinding>() {
    override fun getLayoutId() = R.layout.activity_tcsupport
    override fun initViews(savedInstanceState: Bundle?) {
        title = "技术支持"
        // The status bar is made fully translucent (alpha 0) and switched to light mode so that it
        // fits over the transparent toolbar set up below.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.setLightMode(this)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        binding.toolbarBinding.toolbar.setBackgroundResource(R.color.transparent)
        setupToolbarTitle(
            binding.toolbarBinding.toolbar, title as String, true
        )

        findViewById<Button>(R.id.button2).setOnClickListener {
            WebViewActivity.startWebView(
                this, "jsapi本地网页测试", "file:///android_asset/demo.html"
            )
        }

        binding.rightButton.setOnClickListener {
            // Nothing happens while the first field is empty. Otherwise the trimmed text is passed
            // through AppManager.appendTokenToUrl and the result is opened as the page URL.
            if (!StringUtils.isEmpty(binding.firstEditText.text.toString())) {
                val url = binding.firstEditText.text.toString().trim()
                WebViewActivity.startWebViewWithAvatar(
                    this,
                    "测试页面",
                    AppManager.appendTokenToUrl(url),
                    ""
                )
            }
        }
        // Prefilled every time the views are initialized, using the value AppManager.generateToken
        // returns.
        binding.secondEditText.setText("token=" + AppManager.generateToken("1"))
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context) {
            // Only the caller's context is used; no flags or extras are added to the intent.
            val intent = Intent(context, TcSupportActivity::class.java)
            context.startActivity(intent)
        }
    }
}
