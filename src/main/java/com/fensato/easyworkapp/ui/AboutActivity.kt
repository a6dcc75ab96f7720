/*
 * Shows the app name and installed version, then asks the server for the latest version and fills
 * in its description and release time. The request starts in initViews on an IO thread. Its result
 * comes back on the main thread to onVersionLoaded or onVersionError. The Disposable kept in
 * versionDisposable is disposed in onDestroy, so no callback touches the binding after the screen
 * is gone.
 */
package com.fensato.easyworkapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fensato.baselibrary.base.BaseActivity
import com.fensato.easyworkapp.module.AppVersion
import com.fensato.easyworkapp.module.Response
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.sun.baselibrary.R
import app.download.AppManager
import app.network.ApiServiceFactory
import app.ui.binding.AboutBinding
import app.util.ToastUtils
import app.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.backgroundResource

/**
 * @desc 版本说明
 */
class AboutActivity : BaseActivity<BaseViewModel, AboutBinding>() {

    private var versionDisposable: Disposable? = null

    companion object {
        /**
         * 跳转到版本说明页
         */
        @JvmStatic
        fun startAboutActivity(context: Context) {
            val intent = Intent(context, AboutActivity::class.java)
            context.startActivity(intent)
        }
    }

    @SuppressLint("ResourceType")
    override fun initViews(savedInstanceState: Bundle?) {
        // Activity 初始化入口
        setTitle(
            "版本说明",
        )
        //设置状态栏透明
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        //沉浸式，状态栏字体颜色变黑色（android6.0以上生效）,默认白色
        StatusBarUtil.setLightMode(this)
        //设置标题栏
        setSupportActionBar(binding.toolbarBinding.toolbar)
        binding.toolbarBinding.toolbar.backgroundResource = R.color.transparent
        // The cast assumes the title set above is stored as a String; any other CharSequence would
        // throw here.
        setupToolbarTitle(binding.toolbarBinding.toolbar, title as String, true)
        binding.tvAppName.text = resources.getString(com.mysiga.lib.R.string.app_name)
        binding.tvCurrentVersion.text = "当前版本：V_" + AppManager.instance.versionName
        // Sends the installed versionName with the request; subscribeOn moves the network call off
        // the main thread, and observeOn brings the callbacks back to it for view updates.
        versionDisposable = ApiServiceFactory.getApiService()
            .getNowVersion("1", AppManager.instance.versionName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onVersionLoaded, ::onVersionError)
    }

    override fun getLayoutId(): Int {
        return com.sun.baselibrary.R.layout.activity_about
    }

    override fun onDestroy() {
        versionDisposable?.dispose()
        super.onDestroy()
    }

    private fun onVersionLoaded(response: Response<AppVersion>) {
        // Destructuring takes Response's second and fourth components by position, so reordering
        // Response's constructor parameters would change what appVersion and success receive.
        val (_, appVersion, _, success) = response
        // An unsuccessful response shows nothing and raises no toast; only a thrown error reaches
        // onVersionError.
        if (success) {
            val gson = Gson()
            println(gson.toJson(appVersion))
            binding.tvVersionDesc.text = appVersion.versionDesc
            binding.tvUpdateTime.text = "最新版本发布时间：" + appVersion.updateTime
        }
    }

    /**
     * Any error from the request ends here; the page keeps its current-version text and only the
     * toast reports the failure.
     */
    private fun onVersionError(e: Throwable) {
        ToastUtils.showToast("检测版本更新失败")
    }
}
