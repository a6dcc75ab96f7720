/*
 * Singleton that reaches the appinfobean table through AppInfoDao and mirrors its rows into
 * appInfoLiveData. Every method fetches the database from the application instance. clearAppInfos,
 * saveAll, insertAll, update and updateAll end by calling refresh, which reloads all rows and sets
 * them as one list. Because refresh uses setValue, those methods must be called on the main
 * thread.
 */
package app.dao

import androidx.lifecycle.MutableLiveData

import com.fensato.easyworkapp.app.MyApplication
import com.fensato.easyworkapp.db.AppDatabase
import com.fensato.easyworkapp.module.AppInfoBean

object AppInfoRepository {

    /**
     * Exposes the object as a static field so Java callers can write AppInfoRepository.instance.
     */
    @JvmField
    val instance: AppInfoRepository = this

    private val appInfoLiveData = MutableLiveData<List<AppInfoBean>>()

    private val appInfoListLiveData by lazy { MutableLiveData<List<AppInfoBean>>() }

    fun clearAppInfos(){
        val context = MyApplication.getInstance()
        val db = AppDatabase.getDatabase(context)!!
        val appInfoDao = db.getAppInfoDao()
        appInfoDao.deleteAll()
        refresh()
    }

    fun loadAll(): List<AppInfoBean> {
        val context = MyApplication.getInstance()
        val db = AppDatabase.getDatabase(context)!!
        val appInfoDao = db.getAppInfoDao()
        return appInfoDao.getAll()
    }

    fun findById(id: String): AppInfoBean {
        val context = MyApplication.getInstance()
        val db = AppDatabase.getDatabase(context)!!
        val appInfoDao = db.getAppInfoDao()
        return appInfoDao.findById(id)
    }

    fun findByPluginName(packageName:String):AppInfoBean {
        val context = MyApplication.getInstance()
        val db = AppDatabase.getDatabase(context)!!
        val appInfoDao = db.getAppInfoDao()
        return appInfoDao.findByPluginName(packageName)
    }

    fun getAppInfoLiveData(): MutableLiveData<List<AppInfoBean>> {
        return appInfoLiveData
    }

    /**
     * Upserts by id while keeping the stored collect and installed values. For example, an
     * incoming bean with installed 0 whose stored row has installed 1 is written with installed 1,
     * so a resave does not reset those two fields.
     */
    fun saveAll(appInfos: List<AppInfoBean>) {
        val context = MyApplication.getInstance()
        val db = AppDatabase.getDatabase(context)!!
        val appInfoDao = db.getAppInfoDao()
        appInfos.forEach {
            val id = it.id
            val bean = appInfoDao.findById(id)
            if (bean == null) {
                appInfoDao.insert(it)
            } else {
                // This changes the caller's bean before it is written, so the caller sees the
                // stored values afterwards.
                it.collect = bean.collect
                it.installed = bean.installed
                appInfoDao.update(it)
            }
        }
        refresh()
    }

    /**
     * Every bean goes through the REPLACE insert, so unlike saveAll any stored collect and
     * installed values are overwritten.
     */
    fun insertAll(appInfos: List<AppInfoBean>) {
        val context = MyApplication.getInstance()
        val db = AppDatabase.getDatabase(context)!!
        val appInfoDao = db.getAppInfoDao()
        appInfos.forEach {
            appInfoDao.insert(it)
        }
        refresh()
    }

    fun refresh() {
        getAppInfoLiveData().value = loadAll()
    }

    /**
     * Writes installed = 0 to each row, one update at a time. Unlike the other writers, it does
     * not call refresh, so observers keep the old values until something else refreshes.
     */
    fun resetInstalled() {
        val appInfos = loadAll()
        val context = MyApplication.getInstance()
        val db = AppDatabase.getDatabase(context)!!
        val appInfoDao = db.getAppInfoDao()
        for (appInfo in appInfos) {
            appInfo.installed = 0
            appInfoDao.update(appInfo)
        }
    }

    fun update(appInfo: AppInfoBean) {
        val context = MyApplication.getInstance()
        val db = AppDatabase.getDatabase(context)!!
        val appInfoDao = db.getAppInfoDao()
        appInfoDao.update(appInfo)
        refresh()
    }

    /**
     * The database is fetched again on each pass. refresh runs once after the loop, so observers
     * get a single emission for the whole list.
     */
    fun updateAll(appInfos: List<AppInfoBean>) {
        val size = appInfos.size
        for (i in 0 until size) {
            val context = MyApplication.getInstance()
            val db = AppDatabase.getDatabase(context)!!
            val appInfoDao = db.getAppInfoDao()
            appInfoDao.update(appInfos[i])
        }
        refresh()
    }

}
