/*
 * Room access to the navitem table. getAll returns rows sorted by their position column, which is
 * the order NavItemRepository publishes.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fensato.easyworkapp.module.NavItem

@Dao
interface NavItemDao {
    @Query("SELECT  * FROM navitem ORDER BY position")
    fun getAll(): List<NavItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(navItem: NavItem)

    @Update
    fun update(navItem: NavItem)

    @Delete
    fun delete(navItem: NavItem)

    @Query("SELECT * FROM navitem WHERE id = :id")
    fun findById(id: Int): NavItem
}
