/*
 * Drives the login screens: it holds two-way-bound form fields, sends account, SMS and
 * authorization-code logins through the API service, and stores the returned user. Every
 * successful login goes through saveLoginInfo, which writes the user to UserStore and updates the
 * JPush alias. Results reach the UI in one of two ways. loginWithSms and submitLogin report on the
 * shared loginSuccess field. loginByCode, requestUserInfo and loginWithUsername each return a new
 * LiveData that the caller must observe. loginType decides whether submitLogin validates the form
 * (0) or swaps in a generated nonce (1), so setLoginType should run before submitLogin.
 */
package app.viewmodel2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.download.AppManager
import app.download.UserStore
import app.network.ApiServiceFactory
import app.viewmodel.BaseViewModel
import cn.jpush.android.api.JPushInterface
import com.fensato.easyworkapp.module.Captcha
import com.fensato.easyworkapp.module.LoginInfo
import com.fensato.easyworkapp.module.UserInfo
import app.util.RxSchedulers
import app.util.AppSession
import app.util.LogUtil
import app.util.StringUtils
import app.util.ToastUtils
import app.util.crypto.Encryptor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class LoginViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Emitted by fetchCaptcha on success; nothing is emitted on failure, so observers keep the
     * previous captcha.
     */
    val captchaLiveData = MutableLiveData<Captcha>()
    /**
     * Set to true or false once per loginWithSms or submitLogin attempt, including the early
     * validation failure in submitLogin.
     */
    var loginSuccess = MutableLiveData<Boolean>()

    val username = ObservableField<String>()
    val password = ObservableField<String>()

    /**
     * The captcha key and code are cleared after every failed account login and after a successful
     * SMS login, so the next attempt needs a newly fetched and entered captcha.
     */
    var captchaKey = ObservableField<String>()
    val captchaCode = ObservableField<String>()

    var loginType = MutableLiveData<Int>()

    val phone = ObservableField<String>()
    val smsCode = ObservableField<String>()

    val inviteCode = ObservableField<String>()
    val referralCode = ObservableField<String>()

    init {
        // Created at construction but never kept
        MutableLiveData<Any>()
    }

    /**
     * Sequence number passed to each JPush alias call and incremented after use, so successive
     * calls get 1, 2, 3 and so on within this view model.
     */
    private var aliasCounter = 1



    fun setLoginType(type: Int) {
        loginType.value = type
    }

    /**
     * Marks the user as logged in, keeps the plain password as originPwd and saves the user. It
     * then binds the push alias to the account, or deletes the alias and clears shown
     * notifications when the account is null or empty. loadSavedAccount later reads the plain
     * password back.
     */
    fun saveLoginInfo(context: Context, data: LoginInfo, originPwd: String) {
        val userInfo = data.data
        userInfo.originPwd = originPwd
        userInfo.isLogin = true
        UserStore.saveUserInfo(userInfo)
        if (TextUtils.isEmpty(userInfo.account)) {
            JPushInterface.deleteAlias(context, aliasCounter++)
            JPushInterface.clearAllNotifications(context)
        } else {
            JPushInterface.setAlias(context, aliasCounter++, userInfo.account)
        }
    }

    /**
     * Prefills the username from the saved user, and the password only when AppSession.isRemember
     * is set; does nothing when no user is stored.
     */
    fun loadSavedAccount() {
        val user = UserStore.getUserInfo()
        user?.let {
            username.set(it.account)
            if (AppSession.isRemember) {
                password.set(it.originPwd)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loginWithSms() {
        val phoneNumber = phone.get()
        val code = smsCode.get()
        val isValidPhone = UserStore.isValidPhone(phoneNumber)
        // The phone is checked before the code, so an invalid phone with an empty code shows only
        // the phone message and sends no request.
        if (!isValidPhone) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show("验证码不能为空")
            return
        }
        loadingData.setLoadingWithMessage(true, "正在短信登录中...")
        ApiServiceFactory.getApiService().smsLogin(phoneNumber, code)
            .compose(RxSchedulers.applySchedulers())
            .subscribe({ loginInfo ->
                loadingData.setLoading(false)
                if (loginInfo.isSuccess) {
                    captchaKey.set("")
                    captchaCode.set("")
                    password.set("")
                    saveLoginInfo(getApplication(), loginInfo, password.get()!!)
                    loginSuccess.setValue(true)
                } else {
                    loginSuccess.setValue(false)
                    ToastUtils.show(loginInfo.msg)
                }
            }, {
                // Network or parsing errors end the attempt like a rejected login, with false on
                // loginSuccess and a generic failure toast.
                loadingData.setLoading(false)
                loginSuccess.setValue(false)
                System.out.println(it.toString())
                ToastUtils.show("请求失败")
            })
    }

    /**
     * Logs in with an authorization code without touching loadingData or loginSuccess. The result
     * arrives only on the returned LiveData, which stays empty until the request completes. An
     * empty string is stored as the original password.
     */
    @SuppressLint("CheckResult")
    fun loginByCode(context: Context, code: String): MutableLiveData<Boolean> {
        val loginFlagdata = MutableLiveData<Boolean>()
        ApiServiceFactory.getApiService().accountAuthorizeLogin(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    saveLoginInfo(context, response, "")
                    loginFlagdata.value = true
                } else {
                    loginFlagdata.value = false
                    ToastUtils.show(response.msg)
                }
            }, {
                LogUtil.e(it.toString())
                loginFlagdata.value = false
            })
        return loginFlagdata
    }

    /**
     * Checks username, password and captcha code in that order and stops at the first empty one
     * with a toast; submitLogin uses it only when loginType is 0.
     */
    fun validateLoginInput(): Boolean {
        if (StringUtils.isEmpty(username.get())) {
            ToastUtils.show("请输入用户名")
            return false
        }
        if (StringUtils.isEmpty(password.get())) {
            ToastUtils.show("请输入密码")
            return false
        }
        if (StringUtils.isEmpty(captchaCode.get())) {
            ToastUtils.show("请输入校验码")
            return false
        }
        return true
    }

    /**
     * Sends the stored token to the logout endpoint when one exists; the outcome is only printed,
     * and the locally stored user is left as it is.
     */
    fun logout() {
        val userInfo = UserStore.getUserInfo()
        if (!StringUtils.isEmpty(userInfo.token_id)) {
            ApiServiceFactory.getApiService().logoutIdentity(userInfo.token_id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe({
                    System.out.println(it.toString())
                }, {
                    System.out.println(it.toString())
                })
        }
    }

    /**
     * Account login using the form fields. With loginType 0 the form must pass validateLoginInput.
     * With 1 the captcha key is blanked and the code replaced by AppManager.generateNonce(), so no
     * captcha entry is needed; any other type skips both steps. For example, type 1 with username
     * and password set sends an empty key plus the nonce. The password is encrypted before
     * sending, and password.get()!! requires it to be non-null.
     */
    @SuppressLint("CheckResult")
    fun submitLogin() {
        val type = loginType.value
        if (type == 0 && !validateLoginInput()) {
            loginSuccess.setValue(false)
            return
        }
        val validType = loginType.value
        if (validType == 1) {
            captchaKey.set("")
            captchaCode.set(AppManager.generateNonce())
        }
        loadingData.setLoadingWithMessage(true, "正在登录中...")
        ApiServiceFactory.getApiService()
            .accountLogin(
                username.get(), Encryptor.encrypt(password.get()!!),
                captchaKey.get(), captchaCode.get()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                loadingData.setLoading(false)
                if (response.isSuccess) {
                    // Stores the unencrypted form password as originPwd, not the encrypted one
                    // that was sent.
                    saveLoginInfo(getApplication(), response, password.get()!!)
                    loginSuccess.setValue(true)
                } else {
                    loginSuccess.setValue(false)
                    captchaKey.set("")
                    captchaCode.set("")
                    ToastUtils.show(response.msg)
                }
            }, {
                LogUtil.e(it.toString())
                loadingData.setLoading(false)
                captchaKey.set("")
                captchaCode.set("")
                loginSuccess.setValue(false)
            })
    }

    /**
     * Requests a new captcha and publishes it on captchaLiveData; failures are only logged.
     */
    @SuppressLint("CheckResult")
    fun fetchCaptcha() {
        ApiServiceFactory.getApiService().captcha
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                captchaLiveData.setValue(it)
            }, {
                LogUtil.e("获取校验码失败")
            })
    }

    /**
     * Calls the API's logout endpoint and, on success, overwrites the stored user with a blank
     * UserInfo. The returned LiveData carries the response's success flag, or false on error.
     */
    fun requestUserInfo(): MutableLiveData<Boolean> {
        val loginFlagdata = MutableLiveData<Boolean>()
        ApiServiceFactory.getApiService().logout().compose(RxSchedulers.applySchedulers())
            .subscribe({
                loginFlagdata.value = it.success
                if (it.success) {
                    val userInfo = UserInfo()
                    UserStore.saveUserInfo(userInfo)
                }
            }, {
                loginFlagdata.value = false
                LogUtil.e(it.message)
            })
        return loginFlagdata
    }

    /**
     * Logs in with explicit credentials instead of the form fields. Success is judged by an empty
     * error_code rather than an isSuccess flag. The raw response is wrapped in a new LoginInfo so
     * saveLoginInfo can store it with the given plain password. loadingData is hidden after either
     * outcome.
     */
    fun loginWithUsername(
        context: Context,
        username: String,
        password: String
    ): MutableLiveData<Boolean> {
        loadingData.setLoadingWithMessage(true, "正在登录中...")
        val loginFlagdata = MutableLiveData<Boolean>()
        ApiServiceFactory.getApiService().login(
            username, Encryptor.encrypt(password),
            "000000", "password", "account", "all"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val loginInfo = LoginInfo()
                if (StringUtils.isEmpty(response.error_code)) {
                    loginInfo.data = response
                    saveLoginInfo(context, loginInfo, password)
                    loginFlagdata.setValue(true)
                } else {
                    loginFlagdata.setValue(false)
                }
                loadingData.setLoading(false)
            }, {
                LogUtil.w(it.toString())
                loginFlagdata.setValue(false)
                loadingData.setLoading(false)
            })
        return loginFlagdata
    }

    /**
     * Sends the stored token to the isTokenValid endpoint when one exists, and only prints the
     * response or error.
     */
    fun revokeToken() {
        val userInfo = UserStore.getUserInfo()
        if (!StringUtils.isEmpty(userInfo.token_id)) {
            ApiServiceFactory.getApiService().isTokenValid(userInfo.token_id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe({
                    System.out.println(it.toString())
                }, {
                    System.out.println(it.toString())
                })
        }
    }
}
