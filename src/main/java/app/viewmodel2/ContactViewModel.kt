/*
 * Loads contact and department data from the API service and hands each result to the UI through
 * LiveData. Every method starts one Rx request through RxSchedulers.applySchedulers and sets its
 * value inside the subscribe callbacks, so a LiveData stays empty until the response arrives.
 * fetchContactPage is the only method that writes the shared contacts field; each other query
 * returns a fresh LiveData per call. Failures set null or an empty list, and four of the five
 * queries also show the server message as a toast when a response is not successful.
 */
package app.viewmodel2

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fensato.easyworkapp.module.ContactUserVO
import com.fensato.easyworkapp.module.ContactUserVOBean
import com.fensato.easyworkapp.module.OrgTree
import com.fensato.easyworkapp.module.Response
import com.google.gson.Gson

import app.util.RxSchedulers
import app.util.LogUtil
import app.util.ToastUtils
import app.viewmodel.BaseViewModel
import app.network.ApiServiceFactory
import app.network.SingleEventLiveData

class ContactViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Holds the shared page result of fetchContactPage, where null stands for a failed load.
     * getContacts returns this same instance, so observers of either one see every page load.
     */
    @JvmField
    var contacts: SingleEventLiveData<List<ContactUserVO>> = SingleEventLiveData()

    init {
        SingleEventLiveData<Boolean>()
    }

    @SuppressLint("CheckResult")
    fun queryUserInfo(id: String): MutableLiveData<ContactUserVO?> {
        // A new LiveData is made for each call, so concurrent lookups for different ids do not
        // overwrite each other.
        val userInfo = MutableLiveData<ContactUserVO?>()

        ApiServiceFactory.getApiService().getUserDetail(id)
            .compose(RxSchedulers.applySchedulers()).subscribe({ response: Response<*> ->
                if (response.success) {
                    // A null data field passes through the nullable cast as null, the same value a
                    // failed lookup produces.
                    userInfo.value = response.data as ContactUserVO?
                } else {
                    userInfo.value = null
                    ToastUtils.show(response.msg)
                }
            }) { throwable: Throwable ->
                val toJson = Gson().toJson(throwable)
                println(toJson)
                userInfo.value = null
            }
        return userInfo
    }

    @SuppressLint("CheckResult")
    fun fetchContactPage(searchKey: String, currentPage: Int, deptId: String) {
        // The page size is fixed at 20, so callers only advance currentPage; for example, page 3
        // asks for the third block of 20 records.
        ApiServiceFactory.getApiService().getUserPage(
            searchKey, currentPage, 20,deptId
        ).compose(RxSchedulers.applySchedulers())
            .subscribe({ response: Response<*> ->

            if (response.success) {
                // Only the records list of the paged bean is published, and the other fields of
                // the bean are not kept.
                this.contacts.setValue((response.data as ContactUserVOBean).records)
            } else {
                this.contacts.setValue(null)
                ToastUtils.show(response.msg)
            }
        }) { throwable: Throwable ->
            this.contacts.setValue(null)
        }
    }

    @SuppressLint("CheckResult")
    fun queryOrgChildren(parentId: String): MutableLiveData<List<OrgTree>> {
        // This is created as a SingleEventLiveData but returned as MutableLiveData, so callers
        // observe it through the wider type.
        val orgTreeData: SingleEventLiveData<List<OrgTree>> = SingleEventLiveData()

        ApiServiceFactory.getApiService().lazyLoadDeptTree(parentId)
            .compose(RxSchedulers.applySchedulers()).subscribe({ response: Response<*> ->

            if (response.success) {
                orgTreeData.setValue(response.data as List<OrgTree>?)
            } else {
                orgTreeData.setValue(null)
                ToastUtils.show(response.msg)
            }
        }) { throwable: Throwable ->
            orgTreeData.setValue(null)
        }
        return orgTreeData
    }



    //组织查询
    @SuppressLint("CheckResult")
    fun queryDeptByName(deptName: String): MutableLiveData<List<OrgTree>> {
        val deptList = MutableLiveData<List<OrgTree>>()
        ApiServiceFactory.getApiService().listDeptsByName(deptName)
            .compose(RxSchedulers.applySchedulers())
            .subscribe({ response: Response<*> ->
                when (response.success) {
                    true -> {
                        // A successful response with null data passes null through, which is the
                        // only way this query emits null.
                        deptList.value = response.data as List<OrgTree>?
                    }

                    else -> {
                        // Unlike the other queries, a failure here yields an empty list with no
                        // toast, so observers get a list they can iterate.
                        deptList.value = arrayListOf()
                    }
                }
            }, {
                LogUtil.log("组织查询失败" + it.message)
                deptList.value = arrayListOf()
            })
        return deptList
    }

    //人员查询
    @SuppressLint("CheckResult")
    fun searchUsers(searchKey: String,deptId: String): MutableLiveData<List<ContactUserVO>> {
        val searchList = MutableLiveData<List<ContactUserVO>>()
        // The loading flag is turned on before the request and cleared in both callbacks, so the
        // indicator ends on either outcome.
        loadingData.setLoading(true)

        // Page 1 with size 1000 fetches up to 1000 matches in a single request, instead of paging
        // in blocks of 20 like fetchContactPage.
        ApiServiceFactory.getApiService().getUserPage(
            searchKey,
            1,
            1000,
            deptId
        ).compose(RxSchedulers.applySchedulers())
            .subscribe({ response: Response<*> ->
                when (response.success) {
                    true -> {
                        searchList.value  = (response.data as ContactUserVOBean).records
                    }

                    else -> {
                        searchList.value  = arrayListOf()
                        ToastUtils.show(response.msg)
                    }
                }
                loadingData.setLoading(false)
            }, {
                LogUtil.log("人员查询失败" + it.message)
                searchList.value  = arrayListOf()
                loadingData.setLoading(false)
            })
        return searchList
    }

    fun getContacts(): SingleEventLiveData<List<ContactUserVO>> {
        return contacts
    }
}
