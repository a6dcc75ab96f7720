/*
 * Launches, installs and removes the apps described by AppInfoBean records, and builds URLs that
 * carry a token. A reinstall prompt leads to downloadAndInstall. Its FileDownloader callback
 * passes the APK to onApkDownloaded, which opens the system installer. It then registers a
 * one-shot package-added receiver that marks the record installed in AppInfoRepository. openApp
 * either opens a web view with a token-bearing URL or hands off to AppLauncher, then reports the
 * visit through the API service. Tokens come from UserStore, which reads them from disk on every
 * access.
 */
package app.download

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.FileProvider
import app.crypto.CryptoHelper
import app.dao.AppInfoRepository
import app.network.ApiServiceFactory
import app.util.ActivityStack
import app.util.RxSchedulers
import app.util.LogUtil
import app.util.StringUtils
import app.util.ToastUtils
import com.fensato.easyworkapp.app.MyApplication
import com.fensato.easyworkapp.module.AppInfoBean
import com.fensato.easyworkapp.module.Response
import com.fensato.easyworkapp.ui.webview.WebViewActivity
import java.io.File
import java.util.UUID

/**
 * 应用管理类
 */
object AppManager {

    /**
     * Exposes the object itself to Java callers that expect a singleton field or getter.
     */
    @JvmField
    val instance: AppManager = this

    @JvmStatic
    fun getInstance(): AppManager = this

    /** Hands the application to the helpers that work without a Context. */
    fun init(app: Application) {
        ActivityStack.setApplication(app)
    }

    /**
     * The listener is registered only when the installer activity could be started. The record
     * update and the toast happen later, from the broadcast, not during this call.
     */
    fun onApkDownloaded(context: Context, appInfo: AppInfoBean, apk: File) {
        if (installApk(context, apk)) {
            whenInstalled(context, appInfo.pluginName) {
                appInfo.installed = 1
                AppInfoRepository.update(appInfo)
                ToastUtils.show("安装成功")
            }
        }
    }

    /** installApk only opens the installer, which the user may cancel: [installed] runs once the package is added. */
    fun whenInstalled(context: Context, packageName: String?, installed: () -> Unit) {
        val appContext = context.applicationContext
        val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
        filter.addDataScheme("package")
        appContext.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                // Broadcasts for other packages are ignored, so the receiver stays registered
                // until the package named here is added.
                if (intent.data?.schemeSpecificPart != packageName) return
                // Unregistering before the callback makes it run at most once per registration.
                appContext.unregisterReceiver(this)
                installed()
            }
        }, filter)
    }

    /**
     * Used as the dialog's delete action: it persists both the collect and installed flags as 0.
     */
    fun markAppRemoved(appInfo: AppInfoBean, dialog: DialogInterface, which: Int) {
        appInfo.collect = 0
        appInfo.installed = 0
        AppInfoRepository.update(appInfo)
        ToastUtils.show("删除成功")
    }

    /**
     * Read from the package manager on each access. If this app's own package cannot be found, a
     * fixed placeholder message is returned instead of throwing.
     */
    val versionName: String
        get() {
            val context = MyApplication.getInstance2()
            val verName: String
            try {
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                verName = packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return "暂无版本信息"
            }

            return verName
        }

    /** The signed-in user's token, sent with a scanned QR login. */
    fun getSignature(): String = generateToken("1")

    /** A one-time random value, sent as the captcha code where the login form has none. */
    fun generateNonce(): String = UUID.randomUUID().toString()

    /**
     * Type "2" builds a new value on each call: 8 random UUID characters, then a freshly generated
     * key in hex, then the hex ciphertext of the user id and current millisecond time under that
     * key, so the key travels with the data. Any other type returns the stored user's token_id, or
     * an empty string when it is missing.
     */
    fun generateToken(type: String = "1"): String {
        if (type === "2") {

            //用户ID+时间戳
            val pre = UUID.randomUUID().toString().substring(0, 8)
            val aesKey = CryptoHelper.getInstance().generateKeyHex()
            val userId = UserStore.userInfo.user_id
            val time = System.currentTimeMillis()
            val encryptHex = CryptoHelper.getInstance().encryptHex("userId:$userId-$time", aesKey)
            return pre + aesKey + encryptHex
        }
        val token: String
        val user = UserStore.userInfo
        if (user != null && !StringUtils.isEmpty(user.token_id)) {
            token = user.token_id
        } else {
            token = ""
        }
        return token
    }


    /**
     * Null or empty input gives an empty string. URLs containing any of the three markers always
     * get a freshly built type 2 token appended. Other URLs get the stored user token only when no
     * "token=" is already in them. The separator is & when a ? is present, else ?. For example,
     * "page?a=1" becomes "page?a=1&token=" followed by the token_id.
     */
    fun appendTokenToUrl(tempUrl: String?): String {
        if (tempUrl == null || TextUtils.isEmpty(tempUrl)) {
            return "";
        }
        var url: String = tempUrl
        //分析Url 有没有参数
        if (url.contains("?")) {
            //有参数
            //检测supervise-html字符串
            if ((url.indexOf("supervise-html") == -1)
                && (url.indexOf("enterprise-info-h5") == -1)
                && (url.indexOf("licenseh5/#/ssologin") == -1)
            ) {
                if (!url.contains("token=")) {
                    url += "&token=" + generateToken("1");
                }
            } else {
                url += "&token=" + generateToken("2");
            }
        } else {
            //无参数
            if ((url.indexOf("supervise-html") == -1)
                && (url.indexOf("enterprise-info-h5") == -1)
                && (url.indexOf("licenseh5/#/ssologin") == -1)
            ) {
                if (!url.contains("token=")) {
                    url += "?token=" + generateToken("1");
                }
            } else {
                url += "?token=" + generateToken("2");
            }
        }
        return url
    }

    /**
     * 打开设置
     */
    fun openAppDetails(context: Context) {
        // Opens this app's system settings page. The intent carries no NEW_TASK flag, so the
        // context needs to be an Activity.
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    /**
     * Returns true once the installer activity has been started, not when installation finishes.
     * Any exception, such as a file outside the FileProvider paths or no handler, is logged and
     * gives false.
     */
    fun installApk(context: Context, file: File): Boolean {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri: Uri?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                uri = Uri.fromFile(file)
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            LogUtil.log("应用安装失败")
            return false
        }

    }

    /**
     * The positive button downloads and reinstalls; the negative button clears the record's flags
     * instead.
     */
    fun showReinstallDialog(context: Context, appInfo: AppInfoBean) {
        AlertDialog.Builder(context)
            .setTitle("安装提示")
            .setMessage("该应用已经被删除,是否重新进行安装!")
            .setPositiveButton("安装") { dialog, which -> downloadAndInstall(context, appInfo, dialog, which) }
            .setNegativeButton("删除") { dialog, which -> markAppRemoved(appInfo, dialog, which) }
            .show()

    }

    fun downloadAndInstall(context: Context, appInfo: AppInfoBean, dialog: DialogInterface, which: Int) {
        // The cast throws unless the context is an Activity. The callback receives the downloaded
        // file and continues with the install.
        FileDownloader.getInstance().download(context as Activity, appInfo.applyUrl, false) { file -> AppManager.onApkDownloaded(context, appInfo, file) }
    }

    /**
     * Counts a package as installed only if it has a launcher intent, so installed packages
     * without a launchable activity report false. Empty names give false.
     */
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        if (StringUtils.isEmpty(packageName)) return false
        val packageManager = context.packageManager
        val launchIntent: Intent?
        launchIntent = packageManager.getLaunchIntentForPackage(packageName)

        return launchIntent != null
    }

    /**
     * 启动应用
     * @param context
     * @param appInfo
     */
    @SuppressLint("CheckResult")
    fun openApp(context: Context, appInfo: AppInfoBean) {
        // Type 3 is opened as a web address. A blank address returns before the visit report is
        // sent; otherwise the trimmed address gets a token appended.
        if (appInfo.applyType == 3) {
            if (TextUtils.isEmpty(appInfo.applyAddress)) {
                return
            }
            WebViewActivity.startWebViewWithAvatar(context, appInfo.applyName, appendTokenToUrl(appInfo.applyAddress!!.trim()), appInfo.applyLogoUrl)
        } else {
            AppLauncher.launchApp(context, appInfo)
        }
        //上报应用访问记录
        ApiServiceFactory.getApiService()
            .addApplyUseMonitor("监管端", appInfo.id, appInfo.applyName, "成功")
            .compose(RxSchedulers.applySchedulers())
            .subscribe(this::onReportSuccess, this::onReportError);
    }

    /**
     * Without a target page, the package's launcher intent is started. With one, the named
     * component inside pluginName is started directly with NEW_TASK. Both carry the stored user
     * token as a "token" extra. Any failure, such as a missing component, is only printed.
     */
    fun launchPlugin(context: Context, appInfo: AppInfoBean) {
        try {
            if (StringUtils.isEmpty(appInfo.targetPage)) {
                //至启动页
                val packageManager = context.packageManager
                val resolveIntent = Intent()
                val className = appInfo.pluginName
                // A null launch intent means the package is not installed or has no launcher
                // entry, which ends with a toast.
                val resolveInfoList = packageManager.getLaunchIntentForPackage(className)
                if (resolveInfoList == null) {
                    ToastUtils.showToast(MyApplication.getInstance2(), "应用未安装")
                    return
                }
                resolveInfoList.putExtra("token", generateToken())
                context.startActivity(resolveInfoList)
            } else {
                //指向插件
                val intent = Intent()
                intent.putExtra("token", generateToken())
                intent.component = ComponentName(appInfo.pluginName, appInfo.targetPage)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 打开应用详情界面
     * @param context
     */
    fun openAppManagement(context: Context) {
        val intent = Intent()
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val sdkVersion = Build.VERSION.SDK_INT
        // API 9 and later use the standard app details action; the other branch names the settings
        // activity directly.
        if (sdkVersion >= 9) {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context.packageName, null)
        } else if (sdkVersion <= 8) {
            intent.action = Intent.ACTION_VIEW
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
            intent.putExtra("com.android.settings.ApplicationPkgName", context.packageName)
        }
        context.startActivity(intent)
    }

    /**
     * 卸载APP
     * @param context
     * @param packageName
     */
    fun uninstallApp(context: Context, packageName: String) {
        // Starts the system uninstall prompt for the package. The user may decline, and failures
        // to start are only printed.
        try {
            val uri = Uri.parse("package:" + packageName)
            val uninstallIntent = Intent(Intent.ACTION_DELETE, uri)
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(uninstallIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Visit-report results are ignored. Passing an error handler still keeps RxJava from treating
     * a failed report as an unhandled error.
     */
    fun onReportSuccess(response: Response<*>) {
    }

    fun onReportError(throwable: Throwable) {
    }
}
