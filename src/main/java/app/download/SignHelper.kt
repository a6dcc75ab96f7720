/*
 * Runs the scan-to-sign flow. A scanned QR code goes from launchScanner through
 * onScanActivityResult to ScanResultHandler, and handleScanResult sends it to a web view, the
 * scan-login screen or the CoSS certificate flow. The CoSS flow fills the shared fields signJobId,
 * pin, msspId and cossApi, then asks for the user state and, depending on the code, shows dialogs
 * that fetch an auth code, request or renew a certificate, run the cert process center, set a
 * handwriting image and finally sign the job. Because those fields are lateinit, handleScanResult
 * must run before getUserState, signData, downloadCert or any other cossApi caller.
 */
package app.download

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity

import cn.org.bjca.signet.coss.bean.CossGetUserStateResult
import cn.org.bjca.signet.coss.bean.CossReqCertResult
import cn.org.bjca.signet.coss.bean.CossResultBase
import cn.org.bjca.signet.coss.enums.SetSignImgType
import cn.org.bjca.unifysdk.coss.CossApi
import cn.org.bjca.unifysdk.coss.bean.SignDataResult
import cn.org.bjca.unifysdk.coss.bean.SignImageResult
import cn.org.bjca.unifysdk.demo.MyDialog

import com.alibaba.fastjson.JSON
import com.fensato.easyworkapp.module.UserInfo
import com.fensato.easyworkapp.ui.ScanLoginActivity
import com.fensato.easyworkapp.ui.hmsscan.DefinedActivity
import com.fensato.easyworkapp.ui.webview.WebViewActivity
import com.huawei.hms.ml.scan.HmsScan
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import app.res.config.AppConfig
import app.util.ToastUtils
import app.download.picker.IntentLauncher

import java.util.TreeMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 扫码、登录、CoSS 集成里的静态工具（扫码跳转、用户状态、下发 AuthCode 等）。
 */
object SignHelper {

    /**
     * errCode value that every CoSS result is compared against to count as success.
     */
    const val SUCCESS_CODE = "0x00000000"

    /**
     * Read once when the object is first used; handleScanResult takes pin and msspId from this
     * instance, while the request methods read the store again.
     */
    private val userInfo: UserInfo = UserStore.instance.getUserInfo()
    /**
     * Assigned only in handleScanResult; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cossApi: CossApi
    /**
     * Set from the "code" field of the auth-code response; downloadCert refuses to run while it is
     * empty.
     */
    var activationCode: String = ""
    private lateinit var msspId: String
    /**
     * Holds either the last seven characters of the mobile phone or the user name, and is passed
     * as the PIN to reqCert, certProcessCenter and signData.
     */
    private lateinit var pin: String

    /** 扫码签名流程中下发的签名任务 id */
    private var signJobId: String = ""

    /**
     * Posts a signed JSON request and hands the raw response to the caller's callback;
     * onDownloadCertClick and onUpdateCertClick read its "data" object.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun requestAuthCode(callBack: StringCallback) {

        val userInfo = UserStore.instance.getUserInfo()
        // TreeMap keeps keys sorted, so the query string that gets signed always lists appId,
        // signAlgo, uniqueId, version in that order.
        val map1 = TreeMap<String, String>()
        map1["version"] = "1.0"
        map1["appId"] = "YOUR_APP_ID"
        map1["signAlgo"] = "HMAC"
        map1["uniqueId"] = userInfo.user_name
        val encrypted1 = SignUtils.buildQueryString(map1)
        // The signature is added after the string is built, so it is not part of the signed
        // content.
        map1["signature"] = SignUtils.sign(encrypted1)

        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = RequestBody.create(mediaType, JSON.toJSONString(map1))
        OkGo.post<String>("https://ca.example:10201/coss/service/v1/getAuthCode")
            .upRequestBody(requestBody)
            .execute(callBack)
    }

    /**
     * Same signed request as requestAuthCode; the response goes to UserInfoCallback, which updates
     * the stored user and then calls onSaved.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun queryUserInfo(context: Activity, onSaved: ((UserInfo) -> Unit)? = null) {

        val userInfo = UserStore.instance.getUserInfo()
        val map1 = TreeMap<String, String>()
        map1["version"] = "1.0"
        map1["appId"] = "YOUR_APP_ID"
        map1["signAlgo"] = "HMAC";
        map1["uniqueId"] = userInfo.user_name
        val encrypted1 = SignUtils.buildQueryString(map1)
        map1["signature"] = SignUtils.sign(encrypted1)

        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = RequestBody.create(mediaType, JSON.toJSONString(map1))
        OkGo.post<String>("https://ca.example:10201/coss/service/v1/queryUserInfo")
            .upRequestBody(requestBody)
            .execute(UserInfoCallback(userInfo, onSaved))
    }

    fun isUrl(str: String): Boolean {
        return str.isNotEmpty() && (str.startsWith("http://") || str.startsWith("https://"))
    }

    fun launchScanner(activity: Activity?, callBack: ScanCallback) {
        // The activity must be a FragmentActivity because IntentLauncher needs one; a null
        // activity fails at the !! check.
        val intent = Intent(activity, DefinedActivity::class.java)
        IntentLauncher.create((activity as FragmentActivity?)!!).startForResult(intent) { resultCode: Int, data: Intent? ->
            onScanActivityResult(callBack, resultCode, data)
        }
    }

    /**
     * Any result other than RESULT_OK with data, such as a cancelled scan, reports an empty
     * string, which ScanResultHandler then ignores.
     */
    fun onScanActivityResult(callBack: ScanCallback, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            // The scanner activity returns an HmsScan under "SCAN_RESULT"; its originalValue is
            // the raw QR text.
            val boj: Parcelable = data.getParcelableExtra("SCAN_RESULT")
            val scanResult = boj as HmsScan
            callBack.onResult(scanResult.originalValue)
        } else callBack.onResult("")
    }

    /**
     * A fun interface, so launchScanner callers may pass a lambda.
     */
    fun interface ScanCallback {
        fun onResult(result: String?)
    }

    /**
     * 扫码结果回调
     */
    class ScanResultHandler(private val activity: Activity) : ScanCallback {
        @RequiresApi(api = Build.VERSION_CODES.N)
        override fun onResult(result: String?) {
            // Null or empty scan text is dropped without any message.
            if (result != null && result.isNotEmpty()) {
                handleScanResult(activity, result)
            }
        }
    }

    /**
     *  数据下发及接口请求处理
     *  @param activity Activity
     *  @param result String 扫描出来的login_key 或  url
     *
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun handleScanResult(activity: Activity, result: String) {

        // Branches are tried in order: CoSS QR, enterprise portal code, uniscid code, non-URL
        // text, then any other URL. A CoSS QR is JSON whose "o" field is the sign job id.
        if (result.contains("https://ca.example:10201/coss") || result.contains("/coss/mobile/v1")) {
            val j = JSON.parseObject(result)
            val backJson = j.getString("o")
            signJobId = backJson
            // 优先用手机号后七位，否则用用户名
            if (!TextUtils.isEmpty(userInfo.mobilePhone)) {
                // For "12345678901" this gives substring(4, 11) = "5678901".
                pin = userInfo.mobilePhone.substring(
                    userInfo.mobilePhone.length - 7,
                    userInfo.mobilePhone.length
                )
            } else {
                pin = userInfo.user_name
            }
            msspId = userInfo.msspId ?: ""
            cossApi = CossApi.getInstance(
                activity,
                "YOUR_APP_ID",
                "https://ca.example:10201/coss"
            )
            // Setup must finish here, since getUserState and every later callback use cossApi.
            cossApi.setShowPrivacy(activity, true)

            // Without an msspId the user info is fetched first; getUserState then runs only if the
            // server answers status 200 and the callback has stored msspId.
            if (TextUtils.isEmpty(msspId)) {
                // 查询用户信息，回复保存 msspId 后再继续
                queryUserInfo(activity) { info ->
                    msspId = info.msspId
                    getUserState(activity)
                }
            } else getUserState(activity)
        } else if (result.contains("portal.example:48152")) {          //企业主体码

            // Keeps the text after the first "?"; with no "?" indexOf gives -1, so the whole
            // result is kept.
            val prad = result.substring(result.indexOf("?") + 1, result.length)
            val url = "https://portal.example:48152/pages/index/home?$prad"
            // The portal page gets the current token and method=2.
            WebViewActivity.startWebView(activity, "企业主体码", "$url&token=${UserStore.instance.getUserInfo().token_id}&method=2")

        } else if (result.contains("uniscid")) {
            val prad = result.substring(result.indexOf("?") + 1, result.length)
            val url = "https://portal.example:48152/pages/index/home?$prad"
            // The part before "?" is passed along as orginUrl, with method=4.
            val baseUrl = result.substringBefore("?")
            WebViewActivity.startWebView(activity, "企业主体码", "$url&token=${UserStore.instance.getUserInfo().token_id}&method=4&orginUrl=$baseUrl")
        } else if (!isUrl(result)) {
            // A non-URL string of exactly 32 characters is treated as a login key; any other text
            // is opened as a page.
            if (result is String && result.length == 32){
                ScanLoginActivity.start(activity,result)
            }else{
                WebViewActivity.startWebView(activity, "信息查看", result)
            }
        } else {
            //通用扫码跳转url，只有门户自己的地址带上 token
            val info = UserStore.instance.getUserInfo()
            val url =
                if (Uri.parse(result).host != Uri.parse(AppConfig.appName).host) result
                else if (result.contains("?")) {
                    "$result&token=${info.token_id}"
                } else "$result?token=${info.token_id}"
            WebViewActivity.startWebView(activity, "网页", url)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun getUserState(context: Activity) {
        // Needs cossApi and msspId from handleScanResult; the result comes back through
        // onUserStateResult.
        cossApi.getUserState(context, msspId) { userState ->
            onUserStateResult(context, userState)
        }
    }

    /**
     * 处理 CoSS 获取用户状态结果。
     */
    private fun onUserStateResult(context: Activity, userState: CossGetUserStateResult) {
        println("--cossGetUserState--$userState")
        // A non-success errCode is logged and then ignored, with no dialog.
        if (SUCCESS_CODE != userState.errCode) return

        // "200" goes straight to signing, 0x14300001 offers a download, 0x82400001 or 89004042
        // offers an update, and any other code only shows errMsg.
        if ("200" == userState.userStateCode) {
            showCertResult(context, true, userState.errMsg)
        } else if ("0x14300001" == userState.userStateCode) {
            MyDialog(
                context,
                "是否下载证书",
                "您是否确定下载证书到本地",
                "取消",
                "确定",
                null
            ) { view -> onDownloadCertClick(context, view) }.show()
        } else if ("0x82400001" == userState.userStateCode || "89004042" == userState.userStateCode) {
            MyDialog(
                context,
                "是否更新证书",
                userState.errMsg,
                "取消",
                "确定",
                null
            ) { view -> onUpdateCertClick(context, view) }.show()
        } else {
            MyDialog(
                context,
                "温馨提示",
                userState.errMsg,
                "取消",
                "确定",
                null,
                null
            ).show()
        }
    }

    /**
     * 处理 CoSS 证书状态处理结果。
     */
    private fun onCertProcessResult(context: Activity, processResult: CossResultBase) {
        println("--cossReqCert--cossCertProcessCenter--$processResult")
        // A non-empty certState counts as failure here: the message is shown and signing is
        // skipped.
        if (!TextUtils.isEmpty(processResult.certState)) {
            showCertResult(context, false, processResult.errMsg)
            ToastUtils.show("证书状态处理未成功，状态码：${processResult.certState}")
        } else {
            showCertResult(context, true, processResult.errMsg)
        }
    }

    /**
     * 处理 CoSS 证书申请结果。
     */
    private fun onReqCertResult(
        isUpdate: Boolean,
        context: Activity,
        reqResult: CossReqCertResult
    ) {
        println("--cossReqCert--$reqResult")
        // On success with an empty certState, an update signs at once while a new certificate
        // first asks for a handwriting signature. A non-empty certState goes to the process center
        // whatever the errCode, and a failure with an empty certState only reports the error.
        if (SUCCESS_CODE == reqResult.errCode) {
            if (TextUtils.isEmpty(reqResult.certState)) {
                if (isUpdate) {
                    showCertResult(context, true, reqResult.errMsg)
                } else {
                    MyDialog(
                        context,
                        "",
                        "手写签名后将做为后续签名图章使用，修改手写签名图章需在个人中心点击手写签名功能修改",
                        null,
                        "签章",
                        null
                    ) { view -> onHandwritingClick(context, view) }.show()
                }
            } else {
                startCertProcess(context, reqResult)
            }
        } else if (TextUtils.isEmpty(reqResult.certState)) {
            ToastUtils.show("接口返回失败，证书状态正常")
            showCertResult(context, false, reqResult.errMsg)
        } else {
            startCertProcess(context, reqResult)
        }
    }

    /**
     * 处理 CoSS 签名结果。
     */
    private fun onSignDataResult(context: Activity, signResult: SignDataResult) {
        println("--cossSign--$signResult")
        if (SUCCESS_CODE == signResult.errCode) {
            ToastUtils.show("扫码签名成功！")
            // After a successful signature, a non-empty certState still runs the process center,
            // whose outcome is only shown as a toast.
            if (!TextUtils.isEmpty(signResult.certState)) {
                cossApi.certProcessCenter(context, msspId, pin) { processResult ->
                    onQrSignProcessed(processResult)
                }
            }
        } else {
            ToastUtils.show(signResult.errMsg)
        }
    }

    /**
     * 处理 CoSS 签署后证书处理中心结果。
     */
    private fun onQrSignProcessed(processResult: CossResultBase) {
        println("--cossQrSign--cossCertProcessCenter--$processResult")
        if (!TextUtils.isEmpty(processResult.certState)) {
            ToastUtils.show("状态码：" + processResult.certState + processResult.errMsg)
        }
    }

    /**
     * 处理 CoSS 签名图片生成结果。
     */
    private fun onSignatureImageResult(context: Activity, result: SignImageResult) {
        println("--cossSetSignatureImage--$result")
        // On failure nothing is shown; on success the job is signed through showCertResult.
        if (SUCCESS_CODE == result.errCode) {
            ToastUtils.show(result.errMsg)
            showCertResult(context, true, result.errMsg)
        }
    }

    @SuppressLint("NewApi")
    fun setHandwritingSignature(context: Activity) {
        // Reached from the handwriting dialog after a new certificate, so signing follows once the
        // image is set.
        cossApi.setSignatureImage(context, msspId, SetSignImgType.SET_HANDWRITING) { result ->
            onSignatureImageResult(context, result)
        }
    }

    /**
     * 证书处理结果：成功则发起签名，否则提示信息。
     */
    fun showCertResult(context: Activity, success: Boolean, msg: String) {
        // Signing needs the job id taken from the scanned QR; without it the flow stops with a
        // toast.
        if (success) {
            if (TextUtils.isEmpty(signJobId)) {
                ToastUtils.show("未获取到签名任务Id")
                return
            }
            signData(context, signJobId)
        } else {
            ToastUtils.show(msg)
        }
    }

    /**
     * 处理 CoSS 签名数据提交。
     */
    fun signData(context: Activity, signJobId: String) {
        // Uses the msspId and pin fields set during the scan; the signJobId parameter shadows the
        // field.
        cossApi.signData(context, msspId, signJobId, pin, false) { result ->
            onSignDataResult(context, result)
        }
    }

    /**
     * 处理 CoSS 证书状态处理事件。
     */
    fun startCertProcess(context: Activity, reqResult: CossReqCertResult) {
        // Uses the msspID carried by the request result, not the msspId field.
        cossApi.certProcessCenter(context, reqResult.msspID, pin) { processResult ->
            onCertProcessResult(context, processResult)
        }
    }

    fun downloadCert(context: Activity, isUpdate: Boolean) {
        // Both the download and update paths end here, so a missing "code" in the auth-code
        // response stops them.
        if (TextUtils.isEmpty(activationCode)) {
            ToastUtils.show("没获取到激活码无法下载证书")
            return
        }
        cossApi.reqCert(context, activationCode, pin) { reqResult ->
            onReqCertResult(isUpdate, context, reqResult)
        }
    }

    /**
     * 处理 CoSS 下载证书事件。
     */
    private fun onDownloadCertClick(activity: Activity, view: View) {
        // A null body or a status other than 200 ends the flow silently; on 200, "code" becomes
        // activationCode and a new-certificate download starts.
        requestAuthCode(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                if (response.body() != null) {
                    val jsonObject = JSON.parseObject(response.body().toString())
                    if (jsonObject.getIntValue("status") == 200) {
                        val dataObj = jsonObject.getJSONObject("data")
                        val authCode = dataObj.getString("authCode")
                        activationCode = dataObj.getString("code")
                        downloadCert(activity, false)
                    }
                }
            }
        })
    }

    /**
     * 处理 CoSS 手写签名点击事件。
     */
    private fun onHandwritingClick(activity: Activity, view: View) {
        setHandwritingSignature(activity)
    }

    /**
     * 处理 CoSS 更新证书事件。
     */
    private fun onUpdateCertClick(activity: Activity, view: View) {
        // Same as onDownloadCertClick but passes isUpdate = true, so a successful renewal signs at
        // once instead of showing the handwriting dialog.
        requestAuthCode(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                if (response.body() != null) {
                    val jsonObject = JSON.parseObject(response.body().toString())
                    if (jsonObject.getIntValue("status") == 200) {
                        val dataObj = jsonObject.getJSONObject("data")
                        val authCode = dataObj.getString("authCode")
                        activationCode = dataObj.getString("code")
                        downloadCert(activity, true)
                    }
                }
            }
        })
    }

    fun startScan(context: Activity) {
        // Entry point: scan, then route the text through ScanResultHandler.
        launchScanner(context, ScanResultHandler(context))
    }

    /**
     * Writes the returned fields into the given UserInfo, saves it, then calls onSaved. Unless the
     * status is 200, nothing is saved and onSaved is not called.
     */
    class UserInfoCallback(private val info: UserInfo, private val onSaved: ((UserInfo) -> Unit)? = null) : StringCallback() {
        override fun onSuccess(response: Response<String>){
            if (response.body() != null){
                // Parsed only to be printed; the fields are read from the second parse.
                val m = JSON.parse(response.body().toString())
                println(m)
                val jsonObject = JSON.parseObject(response.body().toString())
                if (jsonObject.getIntValue("status") == 200){
                    val dataObj = jsonObject.getJSONObject("data")
                    info.idCard = dataObj.getString("idCard")
                    info.mobilePhone = dataObj.getString("mobilePhone")
                    info.jobNumber = dataObj.getString("jobNumber")
                    info.msspId = dataObj.getString("msspId")
                    info.uniqueId = dataObj.getString("uniqueId")
                    UserStore.instance.saveUserInfo(info)
                    onSaved?.invoke(info)
                }


            }
        }

    }
}
