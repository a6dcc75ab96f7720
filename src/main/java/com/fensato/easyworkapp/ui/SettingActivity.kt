/*
 * Shows a settings screen. Its rows open web pages for editing profile, password and phone, a font
 * size screen, or the system details page for this app. The user info is read when the activity
 * object is created, and its token and user name are put into the query strings of the page
 * addresses. One shared click listener picks the action by view id. initViews attaches that
 * listener to each row and hides the profile row and its divider.
 */
package com.fensato.easyworkapp.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.fensato.baselibrary.base.BaseActivity
import com.sun.baselibrary.R
import com.fensato.easyworkapp.module.UserInfo
import com.fensato.easyworkapp.ui.webview.WebViewAlterInfoActivity
import com.jaeger.library.StatusBarUtil
import app.ui.binding.ActivitySettingBinding
import app.download.UserStore
import app.viewmodel.BaseViewModel
import kotlin.jvm.JvmStatic

class SettingActivity : BaseActivity<BaseViewModel, ActivitySettingBinding>() {

    /**
     * Fetched when the activity object is created; the click handlers read token_id and user_name
     * from here.
     */
    var userInfo: UserInfo = UserStore.getUserInfo()

    companion object SettingLauncher {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Picks the action by view id; tvBackground and tvPermissionSet both open the same system
     * details page.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                // The user name and token go directly into the page address as query values.
                R.id.tvAlterInfo -> {
                    val token_id = userInfo.token_id
                    WebViewAlterInfoActivity.start(
                        this@SettingActivity,
                        "修改个人信息",
                        "https://portal.example:9091/tel/#/EditInfo?loginName=${userInfo.user_name}&tokenId=${token_id}"
                    )
                }

                R.id.tvAlterPassword -> {
                    val token_id = userInfo.token_id
                    WebViewAlterInfoActivity.start(
                        this@SettingActivity,
                        "修改密码",
                        "https://portal.example:9091/am/oauth2/authorize?service=initService&response_type=code&client_id=YOUR_CLIENT_ID&scope=all&decision=Allow&redirect_uri=https://portal.example:9091/am/custom/editPswd.html&iPlanetDirectoryPro=$token_id"
                    )
                }

                R.id.tvAlterPhone -> {
                    val token_id = userInfo.token_id
                    WebViewAlterInfoActivity.start(
                        this@SettingActivity,
                        "修改手机",
                        "https://portal.example:9091/am/oauth2/authorize?service=initService&response_type=code&client_id=YOUR_CLIENT_ID&scope=all&decision=Allow&redirect_uri=https://portal.example:9091/am/custom/editPhone.html&iPlanetDirectoryPro=$token_id"
                    )
                }

                R.id.tvFontSize -> {
                    openFontSize()
                }

                R.id.tvBackground -> openAppDetails(baseContext)

                R.id.tvPermissionSet -> openAppDetails(baseContext)
            }
        }

    }

    /**
     * 打开 APP 的详情设置
     */
    private fun openAppDetails(context: Context) {
        val intent = Intent()

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // GINGERBREAD and later use the standard details action with a package URI for this app.
        // Older versions target the settings app's InstalledAppDetails class and pass the package
        // name as an extra. The two version checks cover every SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", packageName, null)
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.action = Intent.ACTION_VIEW
            intent.setClassName(
                "com.android.settings", "com.android.settings.InstalledAppDetails"
            )
            intent.putExtra("com.android.settings.ApplicationPkgName", packageName)
        }
        startActivity(intent)
    }

    fun openFontSize() {
        FontSizeActivity.start(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Makes the status bar translucent with alpha 0 and switches the status bar to light mode.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.setLightMode(this)
        title = "个人信息"
        setSupportActionBar(binding.toolBar.toolbar)
        setupToolbarTitle(binding.toolBar.toolbar, "个人信息", true)
        // All rows share clickListener, which tells them apart by id.
        binding.tvPermissionSet.setOnClickListener(clickListener)
        binding.tvFontSize.setOnClickListener(clickListener)
        binding.tvBackground.setOnClickListener(clickListener)

        binding.tvAlterPassword.setOnClickListener(clickListener)
        binding.tvAlterInfo.setOnClickListener(clickListener)

        binding.tvAlterPhone.setOnClickListener(clickListener)
        // The profile row keeps its listener but is hidden along with its divider, so it cannot be
        // tapped while the screen is shown.
        binding.tvAlterInfo.visibility = View.GONE
        binding.alterInfoDivider.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }
}
