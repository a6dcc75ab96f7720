/*
 * Signs the user in with a code taken from the launching intent. On success it goes to the main
 * screen; on failure it returns to the web view login with the stored user cleared. The view model
 * is bound to the layout and drives the screen through LiveData. The login type decides whether a
 * captcha is fetched and shown, and captcha results are decoded into an image and a key. Login
 * results from the code login and from the view model's loginSuccess both end in
 * handleLoginResult. The remember checkbox only updates a field that is written to the session
 * after a successful login.
 */
package com.fensato.easyworkapp.ui

import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import com.fensato.baselibrary.base.BaseActivity
import com.fensato.easyworkapp.module.Captcha
import com.fensato.easyworkapp.module.UserInfo
import com.fensato.easyworkapp.ui.webview.WebViewActivityOAuth
import com.sun.baselibrary.R
import app.util.AppSession
import app.util.ToastUtils
import app.ui.binding.LoginBinding
import app.download.UserStore
import app.viewmodel2.LoginViewModel

class LoginActivity : BaseActivity<LoginViewModel, LoginBinding>() {
    var code = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        // A missing code becomes empty, which initViews treats as having no code and reports with
        // a toast instead of attempting a login.
        code = intent?.getStringExtra("code").orEmpty()
        print("=============登录页面接受到数据===============>")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        hideActionBar()

        binding.setHandler(viewModel)
        binding.pwdLayout.setViewModel(viewModel)

        viewModel.captchaLiveData.observe(this, Observer { this.showCaptcha(it!!) })
        viewModel.loadSavedAccount()

        binding.pwdLayout.rememberCheckBox.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { button, isChecked ->
            rememberPassword =
                isChecked
        })

        viewModel.loginSuccess.observe(this, Observer { v: Boolean? ->
            handleLoginResult(
                v!!
            )
        })

        if (!TextUtils.isEmpty(code)) {
            viewModel.loginByCode(
                this,
                code
            ).observe(this, Observer { v: Boolean? -> handleLoginResult(v!!) })
        } else {
            ToastUtils.show("未获取到code，请尝试重新登录!")
        }

        // Types 0 and 2 both fetch a captcha, but only type 0 shows the captcha row. showCaptcha
        // then uses the same flag to decide where the returned key goes.
        viewModel.loginType.observe(this, Observer { integer: Int? ->
            currentFlag = integer!!

            when (currentFlag) {
                0 -> viewModel.fetchCaptcha()
                2 -> viewModel.fetchCaptcha()
            }
            binding.pwdLayout.captchaLayout.visibility = if (currentFlag == 0) View.VISIBLE else View.GONE
        })

        // Setting type 0 after the observer is attached triggers it at once, so the first captcha
        // is fetched as the screen opens.
        viewModel.loginType.value = 0

        binding.pwdLayout.captchaImage.setOnClickListener(View.OnClickListener { v: View? ->
            // 重新获取验证码
            viewModel.fetchCaptcha()
        })
    }

    /**
     * 展示Captcha图片及key
     *
     * @param captcha
     */
    private fun showCaptcha(captcha: Captcha) {

        var currentFlagPrint = "currentFlag" + currentFlag
        println(currentFlagPrint)
        // The image field is taken as a data URL with the Base64 payload after the first comma.
        // The prefix before that comma is dropped before decoding.
        val imageBytes = Base64.decode(captcha.image.split(",")[1], Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        val key = captcha.key

        // For type 0 the key is stored alongside the shown image. For type 2 it is stored as the
        // invite code and no image is shown.
        when (currentFlag) {
            0 -> {
                viewModel.captchaKey.set(key)
                binding.pwdLayout.captchaImage.setImageBitmap(bitmap)
            }
            2 -> viewModel.inviteCode.set(key)
        }
    }

    var loadingDialog2: AlertDialog? = null
    fun handleLoginResult(v: Boolean) {
        if (v) {
            loadingDialog2?.dismiss()
            // rememberPassword starts as true, so the session is marked remembered unless the
            // checkbox was unchecked.
            if (rememberPassword != null) {
                AppSession.instance.setRemember(rememberPassword!!)
            }
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            //Activity切换动画
            overridePendingTransition(0, 0)
        } else {
            //清除用户信息
            UserStore.saveUserInfo(UserInfo())
            AppSession.instance.setRemember(false)
            val intent = Intent(this, WebViewActivityOAuth::class.java)
            intent.putExtra("isClear", true)
            startActivity(intent)
            finish()
            ToastUtils.show("登录失败")
        }
    }

    private var rememberPassword: Boolean? = true
    private var currentFlag = 0
}
