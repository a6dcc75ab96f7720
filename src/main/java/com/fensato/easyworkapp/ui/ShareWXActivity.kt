/*
 * Offers several ways to pass on an app download link: sending a text message to a WeChat chat,
 * copying the link to the clipboard, and saving a QR code image either from a bundled drawable or
 * downloaded from the link. initViews sets up the toolbar and calls registerWxReceiver before
 * wiring the buttons, so the WeChat API object exists before any share click. Both save buttons
 * first request write-storage permission through RxPermissions and call FileUtils2 only when it is
 * granted. shareUrl is the one value shared by the share, copy and download actions.
 */
package com.fensato.easyworkapp.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.fensato.baselibrary.base.BaseActivity
import com.jaeger.library.StatusBarUtil
import com.sun.baselibrary.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.util.StringUtils
import app.util.ToastUtils
import app.ui.binding.ActivityShareWxBinding
import app.download.FileUtils2
import app.viewmodel.BaseViewModel
import org.json.JSONException

// 微信分享
class ShareWXActivity: BaseActivity<BaseViewModel, ActivityShareWxBinding>() {

    /**
     * Starts the screen with a plain explicit intent that carries no extras.
     */
    companion object Launcher {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ShareWXActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val appId = "wx88888888" // 替换为你的微信AppID
    /**
     * Stays null until registerWxReceiver runs; the share button dereferences it with !!, so
     * registration must happen before that listener can fire.
     */
    private var api:IWXAPI? =null
    /**
     * Used as the shared message's description, as the copied text and as the download source for
     * the saved image.
     */
    private var shareUrl = "https://www.runoob.com/images/pulpit.jpg"

    /**
     * 复制到剪贴板
     */
    fun copyToClipboard(text: String?) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is fixed, and only the text reaches the user when pasting.
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        ToastUtils.show("已复制到剪贴板")
    }
    /**
     * 注册广播
     * */
    fun registerWxReceiver() {
        // 注册微信OpenSDK
        api = WXAPIFactory.createWXAPI(this, appId, true)
        // Registers the app id immediately, so sharing can work even if the refresh broadcast
        // never arrives.
        api?.registerApp(appId)
        // 注册广播，用于在微信初始化完成后获取API
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Repeats registration each time the refresh broadcast is received; no reference
                // to this anonymous receiver is kept.
                api?.registerApp(appId)
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    /**
     * subscribe returns a Disposable that both permission requests discard, which this suppression
     * allows.
     */
    @SuppressLint("CheckResult")
    override fun initViews(savedInstanceState: Bundle?) {

        title = "应用分享"
        // Makes the status bar fully transparent (alpha 0), then switches it to light mode for
        // dark status icons.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.setLightMode(this)
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.toolbar.setBackgroundResource(R.color.transparent)
        // title was assigned a String just above, which is why the cast to String holds.
        setupToolbarTitle(binding.toolbar.toolbar, title as String, true)
        /**
         * 注册微信API
         * */
        registerWxReceiver()

        /**
         * 获取二维码
         * */
        binding.btnQrCode.setOnClickListener {
            /**
             * 检查读写手机存储权限
             */
            val rxPermissions = RxPermissions(this)
            // Emits a single boolean once the user answers, or at once if the permission is
            // already settled.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted: Boolean ->
                    if (granted) {
                        try {
                            FileUtils2.saveResourceImage(
                                this,
                                R.drawable.sz_app_h5_download,
                                "智慧监管平台二维码"
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        // Oups permission denied
                        ToastUtils.show("读写手机存储权限拒绝，可能导致一些功能无法使用")
                    }
                }

        }
        /**
         * 发送url链接，到微信会话
         * */
        binding.btnShareWx.setOnClickListener{
            // The message text is fixed, and the link travels only in the description.
            val textObj = WXTextObject()
            textObj.text = "示例智慧监管平台apk下载地址分享"

            val msg = WXMediaMessage()
            msg.mediaObject = textObj
            msg.description = shareUrl

            val req = SendMessageToWX.Req()
            // Uses the current time in milliseconds as the request id, so two clicks within the
            // same millisecond get the same id.
            req.transaction = System.currentTimeMillis().toString()
            req.scene = SendMessageToWX.Req.WXSceneSession // 分享到微信会话
            req.message = msg

            // The boolean returned by sendReq is not checked, so no message is shown if sending
            // fails.
            api!!.sendReq(req)
        }
        /**
         * 复制下载地址
         * */
        binding.btnCopyUrl.setOnClickListener {
            // 将分享链接复制到剪贴板
            copyToClipboard(shareUrl)
        }
        /**
         * 保存二维码到相册
         * */
        binding.btnSaveQrCode.setOnClickListener {

            /**
             * 检查读写手机存储权限
             */
            val rxPermissions = RxPermissions(this)
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted: Boolean ->
                    if (granted) {
                        try {
                            // The callback receives a string, where non-empty means saved and
                            // empty means failed.
                            FileUtils2.saveImageFromUrl(this,shareUrl,"智慧监管平台二维码") {
                                if(!StringUtils.isEmpty(it)){
                                    ToastUtils.show("图片保存至相册")
                                }else{
                                    ToastUtils.show("保存失败")
                                }

                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        // Oups permission denied
                        ToastUtils.show("读写手机存储权限拒绝，可能导致一些功能无法使用")
                    }
                }

        }

    }

    /**
     * Supplies the layout resource that BaseActivity uses for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_share
    }
}
