/*
 * Loads app lists, dictionary entries and the user's city code from the API service for the
 * app-management screen. Each query method creates a fresh MutableLiveData, subscribes an Rx chain
 * composed with RxSchedulers.applySchedulers, adds that subscription to disposables and returns
 * the LiveData at once. A private success or error handler later sets its value. Every list query
 * turns a failed call or an unsuccessful response into an empty list, so observers still receive a
 * value. The city-code query instead falls back to a fixed code on error and sets nothing on an
 * unsuccessful response. appList and selectedApp are long-lived holders exposed through getters,
 * and onCleared cancels all outstanding subscriptions.
 */
package app.viewmodel2

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.network.ApiServiceFactory
import app.util.RxSchedulers
import app.util.LogUtil
import app.util.ToastUtils
import app.viewmodel.BaseViewModel
import com.fensato.easyworkapp.module.AppInfoBean
import com.fensato.easyworkapp.module.DicBean
import com.fensato.easyworkapp.module.Response
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable

class AppManageViewModel(application: Application) : BaseViewModel(application) {

    /**
     * 选中的应用
     */
    private var selectedApp = MutableLiveData<AppInfoBean>()

    /**
     * 应用列表
     */
    private val appList = MutableLiveData<MutableList<AppInfoBean>>()

    /**
     * Holds every request subscription so onCleared can cancel requests still in flight.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        // Clearing first disposes pending requests, so no handler sets a LiveData value after the
        // ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }

    /**
     * 根据条件查询应用
     */
    fun queryAppsFiltered(queryStr: String?): MutableLiveData<MutableList<AppInfoBean>> {
        // A new LiveData on each call means callers must observe the returned instance. Repeated
        // calls run independently, and an earlier request is not cancelled.
        val liveData = MutableLiveData<MutableList<AppInfoBean>>()
        // The same fixed second argument is passed to the city, level and classify queries.
        ApiServiceFactory.getApiService().queryApplyByName(queryStr, "监管端")
                .compose(RxSchedulers.applySchedulers())
                .subscribe({ onQueryAppsLoaded(liveData, it) }, { e -> onQueryAppsError(liveData, e) }).also { disposables.add(it) }
        return liveData
    }

    private fun onQueryAppsError(liveData: MutableLiveData<MutableList<AppInfoBean>>, e: Throwable) {
        // The filtered query is one of only two queries here that also shows a toast on failure;
        // the default-apps query is the other. Both still emit an empty list.
        LogUtil.error("查询失败" + e.message)
        ToastUtils.show("查询失败")
        liveData.value = ArrayList()

    }

    private fun onQueryAppsLoaded(liveData: MutableLiveData<MutableList<AppInfoBean>>, response: Response<*>) {
        if (response.success) {
            // toMutableList copies the response data into a new list, so the LiveData holds its
            // own mutable list.
            liveData.value = (response.data as List<AppInfoBean>).toMutableList()
        } else {
            liveData.value = ArrayList<AppInfoBean>()
        }
    }

    /**
     * 查询市州应用列表
     */
    fun queryAppsByCity(cityCode:String): MutableLiveData<MutableList<AppInfoBean>> {
        val liveData = MutableLiveData<MutableList<AppInfoBean>>()
        ApiServiceFactory.getApiService().queryCityApplyList(cityCode,"监管端")
                .compose(RxSchedulers.applySchedulers())
                .subscribe({ response: Response<*> -> onCityAppsLoaded(liveData, response) }) { e: Throwable -> onCityAppsError(liveData, e) }.also { disposables.add(it) }
        return liveData
    }

    private fun onCityAppsLoaded(liveData: MutableLiveData<MutableList<AppInfoBean>>, response: Response<*>) {
        if (response.success) {
            // Serializes the raw response data with Gson and prints it to standard output before
            // it is converted.
            val json = Gson().toJson(response.data)
            System.out.println(json)
            val list = (response.data as List<AppInfoBean>).toMutableList()
            liveData.value = list
        } else {
            liveData.value = ArrayList<AppInfoBean>()
        }
    }

    private fun onCityAppsError(liveData: MutableLiveData<MutableList<AppInfoBean>>, e: Throwable) {
        // Logs only, with no toast, then emits an empty list.
        LogUtil.error("查询市州应用列表" + e.message)
        liveData.value = ArrayList<AppInfoBean>()
    }

    /**
     * 保存常用应用
     */
    fun saveCommonApps(appIds: String): MutableLiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        ApiServiceFactory.getApiService().submitDefaultApply(appIds)
                .compose(RxSchedulers.applySchedulers())
                .subscribe({ response: Response<*> -> onSaveResponse(liveData, response) }
                ) { e: Throwable -> onSaveError(liveData, e) }.also { disposables.add(it) }
        return liveData
    }

    private fun onSaveResponse(liveData: MutableLiveData<Boolean>, response: Response<*>) {
        // The response's success flag becomes the value, and the error path emits false, so
        // observers always get true or false.
        liveData.value = response.success
    }

    private fun onSaveError(liveData: MutableLiveData<Boolean>, e: Throwable) {
        LogUtil.error("保存常用应用失败" + e.message)
        liveData.value = false
    }

    /**
     * 查询同一级别应用
     */
    fun queryAppsByLevel(level: String): MutableLiveData<MutableList<AppInfoBean>> {
        val liveData = MutableLiveData<MutableList<AppInfoBean>>()
        ApiServiceFactory.getApiService().queryApplyByLevel(level, "监管端")
                .compose(RxSchedulers.applySchedulers())
                .subscribe({ response: Response<*> -> onLevelAppsLoaded(liveData, response) }
                ) { e: Throwable -> onLevelAppsError(liveData, e) }.also { disposables.add(it) }
        return liveData
    }

    private fun onLevelAppsLoaded(liveData: MutableLiveData<MutableList<AppInfoBean>>, response: Response<*>) {
        if (response.success) {
            liveData.value = (response.data as List<AppInfoBean>).toMutableList()
        } else {
            liveData.value = ArrayList()
        }
    }

    private fun onLevelAppsError(liveData: MutableLiveData<MutableList<AppInfoBean>>, e: Throwable) {
        LogUtil.error("查询级别应用失败" + e.message)
        liveData.value = ArrayList()
    }

    /**
     * 按分类查询应用列表
     */
    @SuppressLint("CheckResult")
    fun queryAppsByClassify(classifyCode: String): MutableLiveData<MutableList<AppInfoBean>> {
        val liveData = MutableLiveData<MutableList<AppInfoBean>>()
        ApiServiceFactory.getApiService().queryApplyByClassify(classifyCode,"监管端")
                .compose(RxSchedulers.applySchedulers())
                .subscribe({ response: Response<*> -> onClassifyAppsLoaded(liveData, response) }) { e: Throwable -> onClassifyAppsError(liveData, e) }.also { disposables.add(it) }
        return liveData
    }

    private fun onClassifyAppsError(liveData: MutableLiveData<MutableList<AppInfoBean>>, e: Throwable) {
        LogUtil.error("应用列表获取失败" + e.message)
        liveData.value = ArrayList()
    }

    private fun onClassifyAppsLoaded(liveData: MutableLiveData<MutableList<AppInfoBean>>, response: Response<*>) {
        if (response.success) {
            liveData.value = (response.data as List<AppInfoBean>).toMutableList()
        } else {
            liveData.value = ArrayList<AppInfoBean>()
        }
    }

    fun getAppList(): MutableLiveData<MutableList<AppInfoBean>> {
        return appList
    }

    fun getSelectedApp(): MutableLiveData<AppInfoBean> {
        return selectedApp
    }

    /**
     * 字典列表
     */
    fun queryDicList(code: String): MutableLiveData<MutableList<DicBean>> {
        val liveData = MutableLiveData<MutableList<DicBean>>()
        ApiServiceFactory.getApiService().getDictionary(code)
                .compose(RxSchedulers.applySchedulers())
                .subscribe({ response: Response<*> -> onDicListLoaded(code, liveData, response) }
                ) { e: Throwable -> onDicListError(liveData, e) }.also { disposables.add(it) }
        return liveData
    }

    private fun onDicListLoaded(code: String, liveData: MutableLiveData<MutableList<DicBean>>, response: Response<*>) {
        if (response.success) {
            var list: List<DicBean> = response.data as List<DicBean>
            // Only the "appclassify" dictionary is filtered. It keeps entries whose own code
            // matches and whose dictKey is not "4"; for example, keys "1", "4" and "7" leave "1"
            // and "7". Other codes pass through unfiltered.
            if(code == "appclassify"){
                list = list.filter { dicBean -> dicBean.code == "appclassify" && dicBean.dictKey != "4" }
            }
            val json = Gson().toJson(list)
            System.out.println(json)
            liveData.value = list.toMutableList()
        } else {
            liveData.value = ArrayList<DicBean>()
        }
    }

    private fun onDicListError(liveData: MutableLiveData<MutableList<DicBean>>, e: Throwable) {
        LogUtil.error("字典获取失败" + e.message)
        liveData.value = ArrayList<DicBean>()
    }

    /**
     * 字典类型
     */
    fun queryDicTypes(): MutableLiveData<MutableList<DicBean>> {
        val liveData = MutableLiveData<MutableList<DicBean>>()
        // Dictionary types come from the V1 dictionary endpoint with the fixed key "type".
        ApiServiceFactory.getApiService().getDictionaryV1("type")
                .compose(RxSchedulers.applySchedulers())
                .subscribe({ response: Response<*> -> onDicTypesLoaded(liveData, response) }) { e: Throwable -> onDicTypesError(liveData, e) }.also { disposables.add(it) }
        return liveData
    }

    private fun onDicTypesLoaded(liveData: MutableLiveData<MutableList<DicBean>>, response: Response<*>) {
        if (response.success) {
            liveData.value = (response.data as List<DicBean>).toMutableList()
        } else {
            liveData.value = ArrayList<DicBean>()
        }
    }

    private fun onDicTypesError(liveData: MutableLiveData<MutableList<DicBean>>, e: Throwable) {
        LogUtil.error("字典获取失败" + e.message)
        liveData.value = ArrayList<DicBean>()
    }

    /**
     * 当前市州的code
     */
    fun queryCityCode(): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        ApiServiceFactory.getApiService().getUserCityCode()
                .compose(RxSchedulers.applySchedulers())
                .subscribe({ response: Response<*> -> onCityCodeLoaded(liveData, response) }) { e: Throwable -> onCityCodeError(liveData, e) }.also { disposables.add(it) }
        return liveData
    }

    private fun onCityCodeLoaded(liveData: MutableLiveData<String>, response: Response<*>) {
        // On an unsuccessful response the value is never set, so observers of this LiveData
        // receive nothing.
        if (response.success) {
            liveData.value = response.data as String?
        }
    }

    private fun onCityCodeError(liveData: MutableLiveData<String>, e: Throwable) {
        LogUtil.error("获取市州的code失败" + e.message)
        // A network or parsing error emits a fixed fallback city code instead of leaving the value
        // unset.
        liveData.value = "510100"
    }

    /**
     * 当前已选应用列表
     */
    fun getCurrentAppList(): MutableList<AppInfoBean> {
        // When appList has a value, that same list is returned, so mutating it changes appList's
        // value without notifying observers. When it has none, a new empty list is returned and is
        // not stored in appList.
        return if (appList.value == null) {
            ArrayList()
        } else appList.value as MutableList<AppInfoBean>
    }

    /**
     * 默认的快捷入口应用
     */
    fun queryDefaultApps(): MutableLiveData<MutableList<AppInfoBean>> {
        val liveData = MutableLiveData<MutableList<AppInfoBean>>()
        ApiServiceFactory.getApiService().getDefaultApplyList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe({ response: Response<*> -> onDefaultAppsLoaded(liveData, response) }
                ) { e: Throwable -> onDefaultAppsError(liveData, e) }.also { disposables.add(it) }
        return liveData
    }

    private fun onDefaultAppsLoaded(liveData: MutableLiveData<MutableList<AppInfoBean>>, response: Response<*>) {
        if (response.success) {
            val list = (response.data as List<AppInfoBean>).toMutableList()
            // Caps the shortcut list at 11 entries. For example, 15 results become the first 11
            // through subList, a view over the copied list, while 11 or fewer are emitted whole.
            if (list.size <= 11) {
                liveData.value = list
            } else {
                liveData.value = list.subList(0, 11)
            }
        } else {
            liveData.value = ArrayList()
        }
    }

    private fun onDefaultAppsError(liveData: MutableLiveData<MutableList<AppInfoBean>>, e: Throwable) {
        LogUtil.error("查询默认应用失败" + e.message)
        ToastUtils.show("查询默认应用失败")
        liveData.value = ArrayList()
    }

}
