/*
 * Old-style login screen: on start it asks for storage permissions, binds the view model into the
 * root and form layouts, and observes captcha, login-result and login-type LiveData. Changing
 * loginType runs onFlagChanged, which records currentFlag and fetches a captcha; when the captcha
 * arrives, onCaptchaLoaded uses currentFlag to decide where its key goes. If stored user info has
 * both account and password, a login starts automatically. Manual and automatic results both end
 * in handleLoginResult, which either opens MainActivity or resets loginType to 0.
 */
package com.fensato.easyworkapp.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.CompoundButton

import com.fensato.baselibrary.base.BaseActivity
import com.fensato.easyworkapp.module.Captcha
import com.sun.baselibrary.R
import com.tbruyelle.rxpermissions2.RxPermissions

import app.util.AppSession
import app.util.StringUtils
import app.util.ToastUtils
import app.res.config.AppConfig
import app.network.AppUpdateManager
import app.download.UserStore
import app.viewmodel2.LoginViewModel
import app.common.main.databinding.LoginBinding

import java.io.File

/**
 * 旧版登录页
 */
class LoginActivityOld : BaseActivity<LoginViewModel, LoginBinding>() {

    private var loginDialog: AlertDialog? = null
    /**
     * Mirrors the latest loginType so onCaptchaLoaded, which runs later and asynchronously, knows
     * which mode requested the captcha.
     */
    private var currentFlag: Int = 0
    /**
     * Starts as true and follows the remember checkbox; it is persisted only after a successful
     * login.
     */
    private var rememberPwd: Boolean? = true

    override fun getLayoutId(): Int = R.layout.activity_login_old
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        val code = intent?.getStringExtra("code").toString()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        hideActionBar()
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // window.statusBarColor exists only from Lollipop on, hence the version check.
            window.statusBarColor = Color.parseColor("#dfedfe")
        }

        // On grant, onPermissionResult creates the app folder and checks for updates; on denial it
        // only shows a toast.
        requestStoragePermission()

        
        // The included login form has its own binding object, so it needs the view model set
        // separately from the root binding.
        binding.viewModel = viewModel
        binding.loginForm.viewModel = viewModel

        // Listen to captcha
        viewModel.captchaLiveData.observe(this) { captcha -> onCaptchaLoaded(captcha) }
        viewModel.loadSavedAccount()

        // Remember password checkbox
        binding.loginForm.rememberCheckBox.setOnCheckedChangeListener { buttonView, isChecked -> onRememberChanged(buttonView, isChecked) }

        // Login success observer
        viewModel.loginSuccess.observe(this) { success -> onLoginResult(success) }

        // Auto-login if user info exists
        val userInfo = UserStore.userInfo
        // Auto-login needs both a non-empty account and a non-empty originPwd; otherwise the user
        // logs in by hand.
        if (userInfo != null &&
            !StringUtils.isEmpty(userInfo.account) &&
            !StringUtils.isEmpty(userInfo.originPwd)) {
            val username = userInfo.account
            val password = userInfo.originPwd
            // This result comes from the LiveData returned by loginWithUsername, not from
            // loginSuccess, but both go through handleLoginResult.
            viewModel.loginWithUsername(this, username, password).observe(this) { success -> onAutoLoginResult(success) }
        }

        // LoginType / currentFlag observer
        viewModel.loginType.observe(this) { flag -> onFlagChanged(flag) }
        UserStore.userInfo.user_id
        viewModel.loginType.value = 0

        // Refresh captcha button
        binding.loginForm.captchaImage.setOnClickListener { view -> onRefreshCaptcha(view) }
    }

    private fun onCaptchaLoaded(captcha: Captcha) {
        println("currentFlag$currentFlag")
        // The image string is split on commas, and element 1 is decoded as Base64, so the string
        // must contain at least one comma.
        val imageData = captcha.image.split(",")
        val bytes: ByteArray = Base64.decode(imageData[1], Base64.DEFAULT)
        val decodedByte = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val code = captcha.key
        // Flag 0 stores the key as captchaKey and shows the image; flag 2 stores the key as
        // inviteCode and shows nothing; any other flag ignores the captcha.
        when (currentFlag) {
            0 -> {
                viewModel.captchaKey.set(captcha.key)
                binding.loginForm.captchaImage.setImageBitmap(decodedByte)
            }
            2 -> viewModel.inviteCode.set(captcha.key)
        }
    }

    private fun onRememberChanged(buttonView: CompoundButton, isChecked: Boolean) {
        rememberPwd = isChecked
    }

    private fun onLoginResult(success: Boolean) {
        handleLoginResult(success)
    }

    private fun onAutoLoginResult(success: Boolean) {
        handleLoginResult(success)
    }

    /**
     * Flags 0 and 2 fetch a captcha, and the captcha row is visible only for flag 0. For example,
     * flag 2 fetches a key but hides the row.
     */
    private fun onFlagChanged(flag: Int) {
        currentFlag = flag
        when (flag) {
            0 -> viewModel.fetchCaptcha()
            2 -> viewModel.fetchCaptcha()
        }
        // 获取验证码布局的显示和隐藏
        binding.loginForm.captchaLayout.visibility =
            if (flag == 0) View.VISIBLE else View.GONE
    }

    /**
     * The new image arrives through captchaLiveData and is shown by onCaptchaLoaded only while
     * currentFlag is 0.
     */
    private fun onRefreshCaptcha(view: View) {
        viewModel.fetchCaptcha()
    }

    @SuppressLint("CheckResult")
    private fun requestStoragePermission() {
        // RxPermissions emits a single boolean that is true only when every requested permission
        // is granted.
        RxPermissions(this).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe { granted -> onPermissionResult(granted) }
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            // 创建存储文件夹
            val appDir = File(AppConfig.appDir)
            if (!appDir.exists()) {
                // mkdirs also creates any missing parent folders.
                appDir.mkdirs()
            }
            // 自动检查版本
            AppUpdateManager.getInstance().checkVersion(this, true)
        } else {
            ToastUtils.show("权限拒绝，可能导致一些功能无法使用")
        }
    }

    /**
     * On success it saves the remember choice, opens MainActivity and finishes this screen.
     */
    private fun handleLoginResult(success: Boolean) {
        if (success) {
            loginDialog?.dismiss()
            rememberPwd?.let { AppSession.saveRememberPwd(it) }
            navigateTo(MainActivity::class.java)
            finish()
            // Called after finish: no enter animation (0) and push_style_out as the exit
            // animation.
            overridePendingTransition(0, R.anim.push_style_out)
        } else if (viewModel.loginType.value == 0 || viewModel.loginType.value == 1) {
            // setValue notifies observers even when the value is already 0. A failed login in mode
            // 1 therefore switches to mode 0, fetches a new captcha and shows the captcha row.
            viewModel.loginType.value = 0
        }
    }
}
