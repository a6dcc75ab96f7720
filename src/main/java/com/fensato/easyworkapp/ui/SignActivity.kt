/*
 * Drives the signing-certificate screen. It asks the CossApi SDK for the user's state, and the
 * returned state code decides whether to show the certificate or to offer, in a dialog, to
 * download or update it. A download runs requestAuthCode (a signed JSON POST), then requestCert,
 * then optionally certProcessCenter. Every SDK result returns through a private on…Result
 * callback, and most of these end in updateViewState, which toggles the buttons and, when showing,
 * loads certificate details and the signature image. authCode, msspId and pin are shared state
 * that must be set before the SDK calls that read them.
 */
package com.fensato.easyworkapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.RequiresApi
import cn.org.bjca.signet.coss.bean.CossGetUserStateResult
import cn.org.bjca.signet.coss.bean.CossReqCertResult
import cn.org.bjca.signet.coss.bean.CossResultBase
import cn.org.bjca.signet.coss.enums.CertType
import cn.org.bjca.signet.coss.enums.SetSignImgType
import cn.org.bjca.unifysdk.coss.CossApi
import cn.org.bjca.unifysdk.coss.bean.GetCertResult
import cn.org.bjca.unifysdk.coss.bean.SignDataResult
import cn.org.bjca.unifysdk.coss.bean.SignImageResult
import cn.org.bjca.unifysdk.demo.MyDialog
import com.alibaba.fastjson.JSON
import com.fensato.baselibrary.base.BaseActivity
import com.fensato.easyworkapp.module.UserInfo
import com.jaeger.library.StatusBarUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.sun.baselibrary.R
import app.ui.binding.DialogButtonsBinding
import app.download.FileUtils2
import app.download.SignUtils
import app.download.UserStore
import app.util.ToastUtils
import app.viewmodel.BaseViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.jetbrains.anko.backgroundResource
import java.util.TreeMap

class SignActivity : BaseActivity<BaseViewModel, DialogButtonsBinding>() {
    /**
     * Empty until the auth-code request succeeds and setAuthCode stores the server's code;
     * requestCert refuses to run while it is empty.
     */
    private var authCode: String = ""
    private val userInfo: UserInfo
    /**
     * Assigned in initViews; any SDK call made before that would fail on the uninitialised
     * property.
     */
    lateinit var cossApi: CossApi
    /**
     * Every SDK result's error code is compared with this string to decide success.
     */
    val successCode = "0x00000000"
    /**
     * Copied from userInfo in initViews and used by the signature-image, signature-picture and
     * QR-sign calls, while the other calls read userInfo.msspId directly.
     */
    lateinit var msspId: String
    /**
     * Derived in initViews and passed to reqCert, certProcessCenter and qrSignData.
     */
    lateinit var pin: String

    /**
     * Runs when the activity object is constructed, before initViews, so userInfo is fixed for the
     * whole screen and read by every method below.
     */
    init {
        userInfo = UserStore.getUserInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sign
    }

    @SuppressLint("ResourceType")
    @RequiresApi(Build.VERSION_CODES.N)
    override fun initViews(savedInstanceState: Bundle?) {

        setTitle("签名证书")
        //状态栏透明和间距处理
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)

        StatusBarUtil.setLightMode(this)
        setSupportActionBar(binding.toolbarInclude.toolbar)
        val toolbar = binding.toolbarInclude.toolbar
        toolbar.backgroundResource = R.color.transparent

        // The title set just above is a String literal, so the cast from CharSequence holds.
        setupToolbarTitle(toolbar, title as String, true)

        // Takes the last seven characters of the phone number. For example, "12345678901" (length
        // 11) gives substring(4, 11) = "5678901". With no phone number, the user name is used
        // instead.
        pin = if(!TextUtils.isEmpty(userInfo.mobilePhone)){
            userInfo.mobilePhone.substring(userInfo.mobilePhone.length-7, userInfo.mobilePhone.length)
        }else{
            userInfo.user_name
        }

        // Without an msspId, the toast shows the stored errMsg or a default text and the screen
        // shows only the title text. The SDK setup and state query below still run.
        if(TextUtils.isEmpty(userInfo.msspId)){
            ToastUtils.i(if(TextUtils.isEmpty(userInfo.errMsg)) "暂无任何与您相关信息" else userInfo.errMsg)
            updateViewState(false)
        }

        msspId = userInfo.msspId

        // The SDK instance is bound to this activity, the app id and the service URL; every later
        // cossApi call goes through it.
        cossApi = CossApi.getInstance(this, "YOUR_APP_ID", "https://api.example:10201/coss")

        cossApi.setShowPrivacy(this,true)

        // Starts the flow; onUserStateResult decides what the screen shows next.
        fetchUserState()

        // Confirm button deletes the local certificate after the user accepts the dialog.
        binding.confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val dialog = MyDialog(
                    this@SignActivity,
                    "是否删除签名",
                    "您是否确定要删除本地签名",
                    "取消",
                    "确定",
                    null,
                    { v ->

                        val baseResult = cossApi.clearCert(this@SignActivity, userInfo.msspId)
                        // Only a successful clearCert resets the view; on any other code the
                        // screen stays unchanged.
                        if (baseResult.getErrCode() == successCode) {
                            ToastUtils.i(baseResult.getErrMsg())
                            updateViewState(false)
                        }

                    }
                )
                dialog.show()
            }
        })

        // Neutral button re-captures the handwritten signature image.
        binding.neutralButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                setHandwritingSignature()
            }
        })

        // Cancel button starts QR-code signing.
        binding.cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startQrSign()
            }
        })

    }

    /**
     * Opens the SDK's handwriting capture for msspId; the outcome goes to
     * onSetSignatureImageResult, which shows the new image.
     */
    @SuppressLint("NewApi")
    fun setHandwritingSignature() {

        /**
         * 签章图片类型（手写原笔迹签章）
         */
        cossApi.setSignatureImage(
            this@SignActivity,
            msspId,
            SetSignImgType.SET_HANDWRITING,
            { result: SignImageResult -> onSetSignatureImageResult(result) })
    }

    /**
     * Signs with the stored pin; the result goes to onQrSignResult.
     */
    fun startQrSign() {
        cossApi.qrSignData(
            this@SignActivity,
            msspId,
            pin,
            false,
            { result: SignDataResult -> onQrSignResult(result) })
    }

    /**
     * Posts a signed JSON request for an auth code; the response is handled only by the callBack
     * the caller passes in.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun requestAuthCode(callBack: StringCallback) {

        // A TreeMap iterates its keys in sorted order, so the fields reach buildQueryString in a
        // fixed order whatever the insertion order.
        val queries = TreeMap<String, String>()
        queries?.put("version", "1.0")
        queries?.put("appId", "YOUR_APP_ID")
        queries?.put("signAlgo", "HMAC")
        queries?.put("uniqueId", userInfo.user_name)
        var sign = SignUtils.sign(SignUtils.buildQueryString(queries))
        // The signature is added after signing, so it is not part of the signed string but is
        // still sent in the JSON body.
        queries?.put("signature", sign)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

        val body = RequestBody.create(mediaType, JSON.toJSONString(queries))
        var url = "https://api.example:10201/coss/service/v1/getAuthCode"
        OkGo.post<String>(url)
            //设置 json 参数
            .upRequestBody(body)
            .execute(callBack);

    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.N)
    fun fetchCertInfo() {
        // Requests all certificates for the user; onGetCertResult uses only the SM2 signing
        // certificate.
        cossApi.getCert(this,userInfo.msspId,CertType.ALL_CERT,{result: GetCertResult -> onGetCertResult(result)})
    }

    /**
     * The result goes to onSignPicResult, which decodes the Base64 image into iconView.
     */
    fun fetchSignPic() {
        cossApi.getSignPic(this@SignActivity, msspId, "",
            { result: SignImageResult -> onSignPicResult(result) })

    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun fetchUserState() {

        cossApi.getUserState(this,userInfo.msspId
        ) { result: CossGetUserStateResult -> onUserStateResult(result) }

    }

    /**
     * With true, hides the title text, shows the three action buttons, and then loads certificate
     * details and the signature picture. With false, does the reverse and clears all three detail
     * texts and the image, so nothing stale remains after a certificate is removed or a step
     * fails.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    public fun updateViewState(flag:Boolean){

        if(flag){
            binding.titleText.visibility = View.GONE
            binding.confirmButton.visibility = View.VISIBLE
            binding.cancelButton.visibility = View.VISIBLE
            binding.neutralButton.visibility = View.VISIBLE

            fetchCertInfo()
            fetchSignPic()

        }else{
            binding.titleText.visibility = View.VISIBLE
            binding.confirmButton.visibility = View.GONE
            binding.cancelButton.visibility = View.GONE
            binding.neutralButton.visibility = View.GONE
            binding.detailText.setText("")
            binding.hintText.setText("")
            binding.footerText.setText("")
            binding.iconView.setImageBitmap(null)
        }

    }

    /**
     * Called from the auth-code callbacks just before requestCert, which reads this value.
     */
    public fun setAuthCode(code:String){
        this.authCode = code
    }

    @SuppressLint("NewApi")
    public fun requestCert() {

        // Guards the download: without an auth code, the user gets a toast and no SDK call is
        // made.
        if (TextUtils.isEmpty(authCode)) {
          ToastUtils.i("没获取到激活码无法下载证书")
            return
        }
        // Downloads the certificate with the auth code and pin; onReqCertResult handles both
        // success and failure.
        cossApi.reqCert(this@SignActivity, this.authCode, pin
        ) { result: CossReqCertResult -> onReqCertResult(result) }
    }

    /**
     * Passes the msspId returned by the download, not the stored field, to the SDK's
     * certificate-state processing; the outcome arrives in onCossResultBaseCallBack.
     */
    @SuppressLint("NewApi")
    public fun handleCertResult(result:CossReqCertResult) {

        cossApi.certProcessCenter(this@SignActivity, result.getMsspID(), pin
        ) { cossResultBase: CossResultBase ->
            onCossResultBaseCallBack(cossResultBase)
        }

    }


    /**
     * On success, takes the SM2 signing certificate, asks the server for its details, and writes
     * the owner, validity range and serial number into the three text views.
     */
    private fun onGetCertResult(result: GetCertResult) {
        println("--cossGetCert--$result")
        if (result.getErrCode() == successCode) { // 返回码为0表示成功，进行下一步操作
            // 展示证书信息
            //请求接口

            val cert= result.getUserCertMap().get(CertType.SM2_SIGN_CERT) as String

            // Same signing scheme as requestAuthCode: version, appId, signAlgo and cert are sorted
            // and signed, then signature is added.
            val queries = TreeMap<String, String>()
            queries?.put("version","1.0")
            queries?.put("appId","YOUR_APP_ID")
            queries?.put("signAlgo","HMAC")
            queries?.put("cert",cert)
            var sign = SignUtils.sign(SignUtils.buildQueryString(queries))
            queries?.put("signature",sign)
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

            val body = RequestBody.create(mediaType, JSON.toJSONString(queries))
            var url = "https://api.example:10201/coss/service/v1/getCertInfo"

            OkGo.post<String>(url)
                //设置 json 参数
                .upRequestBody(body)
                .execute(object : com.lzy.okgo.callback.StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        if (response.body() != null) {
                            val resultStr: String = response.body().toString()
                            val jsonObject = JSON.parseObject(resultStr)
                            val status = jsonObject.getIntValue("status")
                            // Only status 200 updates the texts; any other status leaves them as
                            // they were.
                            if (status == 200) {
                                var getJSONObject = jsonObject.getJSONObject("data")
                                var certCn =  getJSONObject.getString("certCN")
                                var serialNumber = getJSONObject.getString("serialNumber")
                                var beginTime = getJSONObject.getString("beginTime")
                                var endTime = getJSONObject.getString("endTime")
                                binding.detailText.setText("证书所有人:" + certCn)
                                binding.hintText.setText("证书有效期:" + beginTime + " - " + endTime)
                                binding.footerText.setText("证书序列号:" + serialNumber)
                            }

                        }


                    }

                });


        }
    }

    /**
     * The state code chooses the branch. "200" shows the certificate, 0x14300001 offers a fresh
     * download, 0x82400001 or 89004042 offer an update, and any other code shows the SDK message
     * in a dialog with no action. A non-success errCode changes nothing.
     */
    private fun onUserStateResult(result: CossGetUserStateResult) {
        println("--cossGetUserState--$result")
        if (successCode == result.getErrCode()) {
            if (result.getUserStateCode() == "200") { // 获取证书信息
                this.updateViewState(true)
            } else if (result.getUserStateCode() == "0x14300001") { // 0x14300001 (无证书)请求下载证书
                binding.titleText.visibility = View.VISIBLE

                // On confirm, requestCert runs inside the auth-code success callback, so the
                // download starts only after a code has been stored.
                val dialog = MyDialog(
                    this@SignActivity,
                    "是否下载证书",
                    "您是否确定下载证书到本地",
                    "取消", "确定",null,
                    { v ->


                        //请求接口
                        requestAuthCode(object : com.lzy.okgo.callback.StringCallback() {
                            override fun onSuccess(response: Response<String>) {
                                if (response.body() != null) {
                                    val resultStr: String = response.body().toString()
                                    val jsonObject = JSON.parseObject(resultStr)
                                    val status = jsonObject.getIntValue("status")
                                    if (status == 200) {
                                        var getJSONObject = jsonObject.getJSONObject("data")
                                        var certCn = getJSONObject.getString("authCode")
                                        var code = getJSONObject.getString("code")
                                       // data.code becomes the auth code that requestCert checks
                                       // and sends.
                                       setAuthCode(code)
                                        this@SignActivity.requestCert()
                                    }

                                }


                            }

                        });

                    }
                )
                dialog.show()

            } else if (result.getUserStateCode() == "0x82400001" || result.getUserStateCode() == "89004042") { // 重新绑定
                // Same download flow as the branch above, but the title text is hidden and the
                // dialog body is the SDK's own message.
                binding.titleText.visibility = View.GONE
                val dialog = MyDialog(
                    this@SignActivity,
                    "是否更新证书",
                    result.getErrMsg(),
                    "取消", "确定",null,
                    { v ->

                        //请求接口
                        requestAuthCode(object : com.lzy.okgo.callback.StringCallback() {
                            override fun onSuccess(response: Response<String>) {
                                if (response.body() != null) {
                                    val resultStr: String = response.body().toString()
                                    val jsonObject = JSON.parseObject(resultStr)
                                    val status = jsonObject.getIntValue("status")
                                    if (status == 200) {
                                        var getJSONObject = jsonObject.getJSONObject("data")
                                        var certCn = getJSONObject.getString("authCode")
                                        var code = getJSONObject.getString("code")
                                        setAuthCode(code)
                                        this@SignActivity.requestCert()
                                    }

                                }


                            }

                        });


                    }
                )
                dialog.show()

            } else {
                // No confirm action is given, so this dialog only reports the message.
                val dialog = MyDialog(
                    this@SignActivity,
                    "温馨提示",
                    result.getErrMsg(),
                    "取消", "确定",null,
                    null
                )
                dialog.show()
            }
        }
    }

    /**
     * Decodes the Base64 image returned by the SDK straight into iconView.
     */
    private fun onSignPicResult(result: SignImageResult) {
        binding.iconView.setImageBitmap(FileUtils2.decodeBase64Bitmap(result.signImageSrc))
    }

    /**
     * A non-empty certState after processing counts as failure: the view is reset and the state is
     * shown. An empty certState shows the certificate view.
     */
    private fun onCossResultBaseCallBack(cossResultBase: CossResultBase) {
        println("--cossReqCert--cossCertProcessCenter--$cossResultBase")
        if (!TextUtils.isEmpty(cossResultBase.getCertState())) {
            updateViewState(false)
            ToastUtils.i("证书状态处理未成功，状态码：" + cossResultBase.getCertState())
            return
        }else{
            updateViewState(true)
        }
    }

    /**
     * On success, an empty certState goes straight to the certificate view; otherwise the SDK
     * processes the state first. Either way, a dialog then offers to set a handwritten signature.
     * On failure, an empty certState resets the view, and a non-empty one is processed as on
     * success, but without the dialog.
     */
    private fun onReqCertResult(result: CossReqCertResult) {
        println("--cossReqCert--$result")
        if (successCode == result.getErrCode()) { // 下载证书成功
            // 证书状态处理
            if(TextUtils.isEmpty(result.getCertState())){
                updateViewState(true)
            }else{
                handleCertResult(result)
            }

            val handwriteDialog = MyDialog(
                this@SignActivity,
                "",
                "手写签名后将做为后续签名图章使用，修改手写签名图章需在个人中心点击手写签名功能修改",
                null,"签章",null,
                {view ->
                    setHandwritingSignature()
                }
            )

            handwriteDialog.show()
        } else { // 下载证书失败
            if(TextUtils.isEmpty(result.getCertState())){
                ToastUtils.i("接口返回失败，证书状态正常")
                updateViewState(false)
            }else{
                handleCertResult(result)
            }
        }
    }

    /**
     * A successful sign that carries a certState hands it to certProcessCenter. A successful sign
     * with an empty certState, or any failure, only toasts errMsg.
     */
    private fun onQrSignResult(result: SignDataResult) {
        println("--cossQrSign--$result")
        if (result.getErrCode() == successCode) { // SDK进行证书状态处理,根据具体返回情况做具体的处理
            if (!TextUtils.isEmpty(result.getCertState())) {
                cossApi.certProcessCenter(this@SignActivity, msspId, pin
                ) { cossResultBase: CossResultBase ->
                    onQrCertProcessed(
                        cossResultBase
                    )
                }
            } else { // 签名失败提示状态
                ToastUtils.i(result.getErrMsg())
            }
        } else { // 签名失败提示状态
            ToastUtils.i(result.getErrMsg())
        }
    }

    /**
     * Only a non-empty certState is reported; an empty one gives no feedback.
     */
    private fun onQrCertProcessed(cossResultBase: CossResultBase) {
        println("--cossQrSign--cossCertProcessCenter--$cossResultBase")
        if (!TextUtils.isEmpty(cossResultBase.getCertState())) {
            ToastUtils.i("证书状态处理未成功，状态码：" + cossResultBase.getCertState())
            return
        }
    }

    /**
     * On success, shows the new image and the SDK message; otherwise nothing on screen changes.
     */
    private fun onSetSignatureImageResult(signImageResult: SignImageResult) {
        println("--cossSetSignatureImage--$signImageResult")
        if (successCode == signImageResult.getErrCode()) {
            binding.iconView.setImageBitmap(FileUtils2.decodeBase64Bitmap(signImageResult.getSignImageSrc()))
            ToastUtils.i(signImageResult.getErrMsg())
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, SignActivity::class.java)
            context.startActivity(starter)
        }
    }
}
