/*
 * Loads the signed-in user's announcements page by page and marks single announcements read. Every
 * request uses the account and token_id from UserStore. Each call creates a new LiveData, starts
 * an Rx request that runs on io and delivers on main, and returns that LiveData at once. Callers
 * must observe it to get the later value. The list load turns the shared loadingData flag on
 * before the request and off after success, server failure or error.
 */
package app.viewmodel2

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.download.UserStore
import app.network.ApiServiceFactory
import app.util.RxSchedulers
import app.util.ToastUtils
import app.viewmodel.BaseViewModel
import com.fensato.easyworkapp.module.NotifyMsgPC
import com.fensato.easyworkapp.module.NotifyMsgRead
import com.fensato.easyworkapp.module.RecordsUPD
import com.google.gson.Gson

class NotifyViewModel(application: Application) : BaseViewModel(application) {
    val notifyMsgList = MutableLiveData<List<NotifyMsgPC>>()
    val countData = MutableLiveData<Int>()

    /**
     * 消息列表获取
     */
    @SuppressLint("CheckResult")
    fun loadNotifyMessages(pageNo: Int, pageSize: Int): MutableLiveData<List<NotifyMsgPC>> {
        val userinfo = UserStore.getInstance().getUserInfo()
        // A new holder is made on every call, so observers of an earlier page never receive a
        // later page.
        val notifyMsgListInfo = MutableLiveData<List<NotifyMsgPC>>()
        loadingData?.setLoading(true)
        ApiServiceFactory.getApiService().getMyAnnouncementSend(
            userinfo.account,
            userinfo.token_id,
            pageNo,
            pageSize
        ).compose(RxSchedulers.ioToMain())
            .subscribe({
                if (it.success) {
                    print("返回数据：${Gson().toJson(it)}")
                    // The result is cast to RecordsUPD, and only its records list is published.
                    val pcList = (it.result as RecordsUPD<NotifyMsgPC>).records
                    notifyMsgListInfo.value = pcList
                } else {
                    // A server failure publishes an empty list instead of leaving the value unset,
                    // so observers always get a value.
                    notifyMsgListInfo.value = ArrayList()
                    ToastUtils.show(it.message)
                }
                loadingData?.setLoading(false)
            }, {
                print(it.message)
                notifyMsgListInfo.value = ArrayList()
                loadingData?.setLoading(false)
            })
        return notifyMsgListInfo
    }

    /**
     * 消息阅读
     */
    @SuppressLint("CheckResult")
    fun markAnnouncementRead(anntId: String): MutableLiveData<String> {
        val userinfo = UserStore.getInstance().getUserInfo()
        // A value is set only for a successful response. On a server failure or network error this
        // LiveData never emits, and no toast is shown.
        val str = MutableLiveData<String>()
        ApiServiceFactory.getApiService().editAnnouncementRead(
            NotifyMsgRead(userinfo.account, userinfo.token_id, anntId)
        ).compose(RxSchedulers.ioToMain())
            .subscribe({
                //是否成功
                if (it.success) {
                    print("返回数据：${Gson().toJson(it)}")
                    str.value = it.result
                }
            }, {
                print(it.message)
            })
        return str
    }
}
