/*
 * Singleton that saves and reads single StringItem rows by id. It opens the database from the
 * application instance on each call and, unlike the other repositories, publishes no LiveData.
 */
package app.dao

import androidx.lifecycle.MutableLiveData

import com.fensato.easyworkapp.app.MyApplication
import com.fensato.easyworkapp.db.AppDatabase
import com.fensato.easyworkapp.module.StringItem

object StringItemRepository {

    private val stringItemLiveData by lazy { MutableLiveData<StringItem>() }

    /**
     * Looks the id up first to choose between insert and update, so an existing row is updated in
     * place rather than replaced.
     */
    fun save(appInfo: StringItem) {
        val context = MyApplication.getInstance()
        val db = AppDatabase.getDatabase(context)!!
        val stringItemDao = db.getStringItemDao()
        val stringItem = stringItemDao.findById(appInfo.id)
        if (stringItem == null) {
            stringItemDao.insert(appInfo)
        } else {
            stringItemDao.update(appInfo)
        }
    }

    fun findById(id: Int): StringItem {
        val context = MyApplication.getInstance()
        val db = AppDatabase.getDatabase(context)!!
        val stringItemDao = db.getStringItemDao()
        return stringItemDao.findById(id)
    }

}
