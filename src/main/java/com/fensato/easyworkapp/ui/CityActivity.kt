/*
 * Shows a placeholder page, with a transparent status bar and a toolbar titled by detailTitle,
 * whose content text reads "开发中...".
 */
package com.fensato.easyworkapp.ui

import android.content.Intent
import android.os.Bundle
import com.fensato.baselibrary.base.BaseActivity
import com.sun.baselibrary.R
import com.jaeger.library.StatusBarUtil
import app.ui.binding.CityBinding
import app.viewmodel2.NotifyViewModel

/**
 * @desc 市州应用
 */
class CityActivity : BaseActivity<NotifyViewModel, CityBinding>() {
    /**
     * Assigned in initViews before setupToolbar reads it; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var detailTitle: String

    /**
     * Intent extras are ignored; the page has nothing to configure.
     */
    override fun handleIntent(intent: Intent) {
    }

    override fun getLayoutId(): Int = R.layout.activity_city

    override fun initViews(savedInstanceState: Bundle?) {
        // Activity 初始化入口
        setTitle("")
        detailTitle = "市州应用"
        //设置状态栏透明
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        //沉浸式，状态栏字体颜色变黑色（android6.0以上生效）,默认白色
        StatusBarUtil.setLightMode(this)
        setSupportActionBar(binding.toolbar.toolbar)
        setupToolbar(
            binding.toolbar.toolbar,
            binding.toolbar.titleText,
            detailTitle,
            true
        )
        binding.tvContent.text = "开发中..."
    }
}
