/*
 * Shows a screen that only sets its layout and its title "冷链追溯"; it loads no data.
 */
package com.fensato.easyworkapp.ui

import android.os.Bundle
import com.fensato.baselibrary.base.BaseActivity
import com.sun.baselibrary.R
import app.ui.binding.ColdChainBinding
import app.viewmodel.BaseViewModel

/**
 * @desc 冷链追溯
 */
class ColdChainActivity : BaseActivity<BaseViewModel, ColdChainBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_cold_chain

    override fun initViews(savedInstanceState: Bundle?) {
        setTitle("冷链追溯")
    }
}
