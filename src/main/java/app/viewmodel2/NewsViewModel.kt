/*
 * Loads news lists, single news items and dictionary entries from the API service and exposes them
 * as LiveData for the UI. loadNewsList and loadNewsPage both write the shared newsList, so the
 * request that finishes last wins, and both publish an empty list on failure. Every subscription
 * goes into one CompositeDisposable that onCleared clears, so responses are not delivered after
 * the view model is cleared.
 */
package app.viewmodel2

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.network.ApiServiceFactory
import app.network.SingleEventLiveData
import app.viewmodel.BaseViewModel
import com.fensato.easyworkapp.module.DicBean
import com.fensato.easyworkapp.module.NewsBean
import app.util.RxSchedulers
import app.util.LogUtil
import app.util.StringUtils
import app.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class NewsViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Set to an empty list on server or network failure; loadNewsList can also set it to null when
     * the response carries no page.
     */
    var newsList = MutableLiveData<List<NewsBean.RecordsBean>>()
    /**
     * Set only when a detail load succeeds; failures leave it unchanged and only show a toast or
     * log.
     */
    var newsDetail = SingleEventLiveData<NewsBean.RecordsBean>()
    private val disposables = CompositeDisposable()


    /**
     * Pages through news of the given type without showing a loading indicator; like the other
     * news requests, it passes a fixed string as the last argument.
     */
    @SuppressLint("CheckResult")
    fun loadNewsList(pageNum: Int, pageSize: Int, type: String) {
        val apiService = ApiServiceFactory.getApiService()
        disposables.add(apiService.queryNewsPageList(pageNum, pageSize, type,"监管端").subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.success) {
                    // The nullable cast and safe call mean a missing page sets newsList to null
                    // rather than to an empty list.
                    val pageResult = response.data as NewsBean?
                    newsList.value = pageResult?.records
                } else {
                    ToastUtils.show(response.msg)
                    newsList.value = ArrayList()
                }
            }, {
                newsList.value = ArrayList()
            }))
    }

    /**
     * Shows the loading indicator and hides it on both outcomes before the response is handled.
     */
    @SuppressLint("CheckResult")
    fun loadNewsDetail(newsId: String) {

        loadingData?.setLoading(true)


        val apiService = ApiServiceFactory.getApiService()
        disposables.add(apiService.queryRemoteNewsById(newsId,"监管端").subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                loadingData?.setLoading(false)
                if (response.success) {
                    newsDetail.value = response.data
                } else {
                    ToastUtils.show(response.msg)
                }
            }, {
                Log.d("newssetail", it.message)
                loadingData?.setLoading(false)
            }))
    }


    /**
     * Returns a new LiveData per call, filled with the child dictionary entries under parentId, or
     * with an empty list on any failure; the caller must observe this returned object.
     */
    fun loadDictionary(parentId: String): MutableLiveData<List<DicBean>> {
        val dicList = MutableLiveData<List<DicBean>>()
        val apiService = ApiServiceFactory.getApiService()
        disposables.add(apiService.getChildDictionary("type", parentId)
            .compose(RxSchedulers.applySchedulers())
            .subscribe({ response ->
                if (response.success) {
                    dicList.value =
                        response.data.toMutableList()
                } else {
                    dicList.value = ArrayList()
                }
            }, {
                LogUtil.w("字典获取失败" + it.message)
                dicList.value = ArrayList()
            }))
        return dicList
    }

    /**
     * Unlike loadNewsList, returns early with no request or loading indicator when dictKey is
     * empty, and stores response.data directly as the list.
     */
    @SuppressLint("CheckResult")
    fun loadNewsPage(page: Int, pageSize: Int, dictKey: String) {
        System.out.println(page.toString() + "  " + pageSize + "  " + dictKey)
        if (StringUtils.isEmpty(dictKey)) {
            System.out.println("请提供dictkey值")
            return
        }
        loadingData?.setLoadingWithMessage(true, "新闻加载中...")
        val apiService = ApiServiceFactory.getApiService()
        disposables.add(apiService.queryRemoteNewsList(page, pageSize, dictKey,"监管端").subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.success) {
                    newsList.value = response.data
                } else {
                    ToastUtils.show(response.msg)
                    newsList.value = ArrayList()
                }
                loadingData?.setLoading(false)
            }, {
                Log.e("异常", it.toString())
                newsList.value = ArrayList()
                loadingData?.setLoading(false)
            }))
    }


    /**
     * Clearing the composite before the base cleanup disposes every pending request.
     */
    public override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
