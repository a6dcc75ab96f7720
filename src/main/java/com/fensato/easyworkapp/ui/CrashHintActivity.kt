/*
 * Shows a Throwable passed in the launching intent as text, made of its message followed by its
 * stack frames. It reuses the about screen's layout with the hint area hidden and the log text
 * shown.
 */
package com.fensato.easyworkapp.ui

import android.os.Bundle
import android.view.View
import com.fensato.baselibrary.base.BaseActivity
import com.jaeger.library.StatusBarUtil
import com.sun.baselibrary.R
import app.ui.binding.AboutBinding
import app.viewmodel.BaseViewModel

class CrashHintActivity : BaseActivity<BaseViewModel, AboutBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initViews(savedInstanceState: Bundle?) {
        title = "错误日志"
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.setLightMode(this)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        binding.toolbarBinding.toolbar.setBackgroundResource(R.color.transparent)
        setupToolbarTitle(binding.toolbarBinding.toolbar, title as String, true)
        binding.hintLayout.visibility = View.GONE
        binding.logText.visibility = View.VISIBLE
        // Launchers must put the Throwable under throwableKey, because this cast expects a
        // non-null Throwable.
        val throwable = intent.getSerializableExtra(throwableKey) as Throwable
        val msg = StringBuilder()
        msg.append(throwable.message)
        for (ste in throwable.stackTrace) {
            // Each frame is appended straight after the message and the previous frame with no
            // separator, so the trace reads as one unbroken run of text.
            msg.append(ste.toString())
        }
        // Exceptions and Errors are shown.
        if (throwable is Exception || throwable is Error) {
            binding.logText.setText(msg.toString())
        }
    }

    val throwableKey = "throwable"
}
