/*
 * Loads the workbench banner data and a page of the user's tasks through the API service,
 * publishing results through LiveData set in the Rx callbacks. loadTaskPage resets the shared
 * totalCount and then updates it. Observers of getTotalCount therefore see 0 while a page loads
 * and the server total afterwards.
 */
package app.viewmodel2

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fensato.easyworkapp.module.BannerBean
import com.fensato.easyworkapp.module.RecordUPW
import com.fensato.easyworkapp.module.TaskResult
import com.google.gson.Gson

import app.util.RxSchedulers
import app.util.LogUtil
import app.util.ToastUtils
import app.viewmodel.BaseViewModel
import app.network.ApiServiceFactory

class WorkbenchViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Starts at 0. loadTaskPage rewrites it on every outcome except a response that fails the
     * success check, where it keeps the reset value of 0.
     */
    @JvmField
    val totalCount = MutableLiveData(0)

    @SuppressLint("CheckResult")
    fun loadBanners(): MutableLiveData<BannerBean?> {
        val bannerList = MutableLiveData<BannerBean?>()
        ApiServiceFactory.getApiService().getCarouselList()
            .compose(RxSchedulers.applySchedulers())
            .subscribe({
                // A response that is not successful sets nothing, so the returned LiveData never
                // emits. Only a thrown error produces the fallback of an empty BannerBean.
                when (it.success) {
                    true -> {
                        bannerList.value = it.data as BannerBean?

                    }
                    else -> {

                    }
                }
            }, {
                ToastUtils.show("轮播图获取失败")
                bannerList.value = BannerBean (arrayListOf())
            })
        return bannerList
    }


    @SuppressLint("CheckResult")
    fun loadTaskPage(loginName: String,tokenId:String ,pageNo: Int,pageSize:Int): MutableLiveData<List<RecordUPW>?> {
        totalCount.value = 0
        val dataList = MutableLiveData<List<RecordUPW>?>()

        ApiServiceFactory.getApiService().getMyTasks(
            loginName,tokenId,pageNo,pageSize
        )
            .compose(RxSchedulers.applySchedulers())
            .subscribe({
                // In Kotlin, ?: binds tighter than ==, so this reads as success && ((code ?: 0) ==
                // 200). A missing code counts as 0 and fails the check.
                when (it.success&& it.code?:0==200) {
                    true -> {
                        val result = it.result as TaskResult?
                        if(result != null){
                            dataList.value = result.records
                            // Setting value updates it at once, and postValue queues the same
                            // total again, so observers can be notified twice with one number.
                            totalCount.value = result.total
                            totalCount.postValue(result.total)
                            val s= "返回数据：" + Gson().toJson(it)
                            print(s)
                        }else{
                            dataList.value = arrayListOf()
                            totalCount.value = 0
                            totalCount.postValue(0)
                        }

                    }
                    else -> {

                    }
                }
            }, {
                LogUtil.log(it.message)
                dataList.value = arrayListOf()
                totalCount.value = 0
                totalCount.postValue(0)
            })
        return dataList
    }

    fun getTotalCount(): MutableLiveData<Int> {
        return totalCount
    }
}
