/*
 * Lets the user pick a text size on a slider and previews it on three sample labels, saving the
 * choice as a scale factor in shared preferences. Each slider position maps to a scale of 0.875
 * plus 0.125 per step, and a saved scale maps back to a starting position when the screen opens.
 * Leaving with a changed position, by back key or toolbar arrow, saves the scale, finishes every
 * activity and restarts the web view screen; leaving unchanged just closes. The system font scale
 * is forced to 1 on this screen's resources.
 */
package com.fensato.easyworkapp.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.fensato.baselibrary.base.BaseActivity
import com.fensato.easyworkapp.ui.webview.WebViewActivityOAuth
import com.fensato.easyworkapp.view.view.FontSizeView
import com.jaeger.library.StatusBarUtil
import com.sun.baselibrary.R
import app.util.ActivityStack
import app.util.DensityUtils
import app.util.SpUtils
import app.ui.binding.FontSizeBinding
import app.viewmodel.BaseViewModel
import app.download.ActivityLauncher
import kotlin.jvm.JvmStatic

class FontSizeActivity : BaseActivity<BaseViewModel, FontSizeBinding>() {

    companion object {
        @JvmStatic
        fun start(activity: Context) {
            activity.startActivity(Intent(activity, FontSizeActivity::class.java))
        }
    }

    private var fontScale = 0f // 字体缩放比例

    //位置是否发生变化
    private var changed = false
    private var initialPosition = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_font_size
    }

    /**
     *  @description 禁用系统字体缩放
     */
    override fun getResources(): Resources? {
        val res = super.getResources()
        val config = res.configuration
        // Forcing 1 here means the sp sizes computed below are not scaled again by the device's
        // own font setting.
        config.fontScale = 1f
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    /**
     *  @description 位置有变化时保存并重新打开，否则关闭页面
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        // Returning true after saveAndExit consumes the back key, so the default handling does not
        // run as well.
        return if (changed) {
            saveAndExit()
            true
        } else {
            finish()
            super.onKeyDown(keyCode, event)
        }
    }


    override fun initViews(savedInstanceState: Bundle?) {
        initToolbar()
        binding.fontSizeView.setChangeCallbackListener(object : FontSizeView.OnChangeListener {
            override fun onChange(position: Int) {
                val defaultFontSize = resources!!.getDimensionPixelSize(R.dimen.ts_13)
                // Position 0 gives 0.875, position 1 gives 1.0 and position 3 gives 1.25.
                fontScale = (0.875 + position * 0.125).toFloat()
                // The base dimension is converted from pixels to sp and then scaled. For example,
                // a base of 13 sp at position 3 gives 16.25, which is truncated to 16.
                applyTextSize((fontScale * DensityUtils.px2sp(this@FontSizeActivity, defaultFontSize)).toInt())
                // Moving back to the starting position clears the flag, so an exit then saves
                // nothing.
                changed = position != initialPosition
            }
        })

        //初始位置
        val savedScale = SpUtils.getParam(this, "字体大小调整", 0.0f) as Float

        // A saved scale above 0.5 is turned back into a position: for example, 1.125 gives (1.125
        // - 0.875) / 0.125 = 2. The 0.0 default, meaning nothing was saved, falls back to position
        // 1, the 1.0 scale.
        initialPosition = if (savedScale > 0.5) {
            ((savedScale - 0.875) / 0.125).toInt()
        } else {
            1
        }

        binding.fontSizeView.setDefaultPosition(initialPosition)
    }

    // 应用新的字体大小到示例文本
    fun applyTextSize(newSize: Int) {
        binding.labelText.textSize = newSize.toFloat()
        binding.valueText.textSize = newSize.toFloat()
        binding.hintText.textSize = newSize.toFloat()
    }


    //初始化toolbar
    private fun initToolbar() {
        title = "字体大小"
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.setLightMode(this)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        binding.toolbarBinding.toolbar.setBackgroundResource(R.color.transparent)
        setupToolbarTitle(binding.toolbarBinding.toolbar, title as String, true)
        binding.toolbarBinding.toolbar.setNavigationOnClickListener { v: View? ->
            if (changed) {
                saveAndExit()
            } else {
                finish()
            }
        }
    }

    // 保存设置并退出
    private fun saveAndExit() {
        //  把字体缩放比例保存下来
        SpUtils.setParam(this, "字体大小调整", fontScale)
        //关掉所有的Activity
        ActivityStack.getInstance().finishAll()
        // finishAll clears the stack first, so no screen opened before the change stays behind the
        // restarted web view screen.
        ActivityLauncher.startActivityByClass(
            this@FontSizeActivity,
            WebViewActivityOAuth::class.java,
            true
        )
    }



}
