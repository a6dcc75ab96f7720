/*
 * Sends a scanned QR code together with the AppManager signature to qrcodeCallback. The request
 * runs on io and the reply is handled on main. The outcome goes to scanResult: on a reply it holds
 * the server's success flag and the reply's msg is toasted. On an error it holds false. In both
 * cases loadingData is switched off.
 */
package app.viewmodel2

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.download.AppManager
import app.network.ApiServiceFactory
import app.util.ToastUtils
import app.viewmodel.BaseViewModel
import com.fensato.easyworkapp.module.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ScanViewModel(application: Application) : BaseViewModel(application) {
    val scanResult = MutableLiveData<Boolean>()
    val scanFlag = MutableLiveData<Boolean>()

    // 二维码
    @SuppressLint("CheckResult")
    fun scanQrCode(qrCode: String) {
        val signature = AppManager.getInstance().getSignature()
        loadingData?.setLoading(true)
        ApiServiceFactory.getApiService().qrcodeCallback(
            qrCode,
            signature
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<*> ->
                loadingData?.setLoading(false)
                scanResult.value = response.success
                ToastUtils.show(response.msg)
            }, {
                loadingData?.setLoading(false)
                // A network error reports false without any toast, so observers cannot tell it
                // apart from a rejected code.
                scanResult.value = false
            })
    }
}
