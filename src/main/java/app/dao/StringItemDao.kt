/*
 * Room access to the stringitem table: an insert that replaces on conflict, an update, and a
 * lookup of one row by integer id.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fensato.easyworkapp.module.StringItem

@Dao
interface StringItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(stringItem: StringItem)

    @Update
    fun update(stringItem: StringItem)

    @Query("SELECT * FROM stringitem WHERE id = :id")
    fun findById(id: Int): StringItem
}
