/*
 * Confirms or cancels a login carried by scanned content. start puts the content under contentKey,
 * and handleIntent copies it into mResult. The buttons keep their layout visibility until scanFlag
 * emits true. Confirm sends mResult through scanQrCode, and the screen closes once scanResult
 * emits true; cancel closes it at once.
 */
package com.fensato.easyworkapp.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import app.ui.binding.ScanLoginBinding
import app.viewmodel2.ScanViewModel
import com.fensato.baselibrary.base.BaseActivity
import com.fensato.easyworkapp.R
import com.jaeger.library.StatusBarUtil

class ScanLoginActivity : BaseActivity<ScanViewModel, ScanLoginBinding>() {

    lateinit var mResult: String

    override fun getLayoutId() = R.layout.activity_scan_login

    override fun handleIntent(intent: Intent?) {
        // A missing extra or intent yields the text "null" through toString.
        mResult = intent?.getStringExtra(contentKey).toString()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun initViews(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.setLightMode(this)
        title = "扫码登录"
        setSupportActionBar(binding.toolbarBinding.toolbar)
        setupToolbarTitle(binding.toolbarBinding.toolbar, "扫码登录", true)

        binding.confirmButton.setOnClickListener(::onConfirmClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
        // A false emission leaves the buttons as they are; nothing here hides them again.
        viewModel.scanFlag.observe(this, ::showButtons)
    }

    private fun onConfirmClick(v: View) {
        submitResult("confirm")
    }

    private fun onCancelClick(v: View) {
        submitResult("cancel")
    }

    private fun showButtons(flag: Boolean) {
        if (flag) {
            binding.confirmButton.visibility = View.VISIBLE
            binding.cancelButton.visibility = View.VISIBLE
        }
    }

    private fun submitResult(flag: String) {
        // The result observer is registered before scanQrCode is called, so its outcome is
        // received here.
        viewModel.scanResult.observe(this, ::onLoginFinished)
        if (flag == "confirm") {
            viewModel.scanQrCode(mResult)
        } else if (flag == "cancel") {
            finish()
        }
    }

    /**
     * A false result keeps the screen open, so the user can try again or cancel.
     */
    private fun onLoginFinished(flag: Boolean) {
        if (flag) {
            finish()
        }
    }

    companion object {

        /**
         * Shared by start and handleIntent, so both sides use the same extra key.
         */
        private val contentKey = "mContent"

        @JvmStatic
        fun start(context: Context, content: String) {
            val intent = Intent(context, ScanLoginActivity::class.java)
            intent.putExtra(contentKey, content)
            context.startActivity(intent)
        }
    }
}
