/*
 * Room data-access interface for the appinfobean table. It offers a full read, an insert, an
 * update by key, lookups by id or pluginName, and a delete of every row.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fensato.easyworkapp.module.AppInfoBean

@Dao
interface AppInfoDao {
    @Query("SELECT  * FROM appinfobean")
    fun getAll(): List<AppInfoBean>

    /**
     * REPLACE makes an insert that clashes with a stored row overwrite that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(appInfo: AppInfoBean)

    @Update
    fun update(appInfo: AppInfoBean)

    @Query("SELECT * FROM appinfobean WHERE id = :id")
    fun findById(id: String): AppInfoBean

    @Query("SELECT * FROM appinfobean WHERE pluginName = :pluginName")
    fun findByPluginName(pluginName: String):AppInfoBean

    @Query("DELETE FROM appinfobean")
    fun deleteAll()
}
