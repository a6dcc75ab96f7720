/*
 * Singleton over the navitem table that seeds default entries and publishes the position-ordered
 * list through navItemLiveData. update writes one entry and then refreshes. refresh uses setValue
 * on the main thread and postValue elsewhere, so it can be called from any thread, but a posted
 * value reaches observers only later.
 */
package app.dao

import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.fensato.easyworkapp.app.MyApplication
import com.fensato.easyworkapp.db.AppDatabase
import com.fensato.easyworkapp.module.NavItem

object NavItemRepository {

    @JvmField
    val instance: NavItemRepository = this

    private val navItemLiveData = MutableLiveData<List<NavItem>>()

    fun getNavItemLiveData(): MutableLiveData<List<NavItem>> {
        return navItemLiveData
    }

    fun loadNavItems(): List<NavItem>{
        val context = MyApplication.getInstance()
        val db = AppDatabase.getDatabase(context)!!
        val navItemDao = db.getNavItemDao()
        return navItemDao.getAll()
    }

    /**
     * The defaults are written on the first run only (no marker row yet), so an order saved later
     * stays. Row 2 is removed if present.
     */
    fun insertDefaults(){
        val context = MyApplication.getInstance()
        val db = AppDatabase.getDatabase(context)!!
        val navItemDao = db.getNavItemDao()
        val navItemShortcut = navItemDao.findById(2)
        if (navItemShortcut != null) {
            navItemDao.delete(NavItem(2, "常用应用", 1))
        }
        if (navItemDao.findById(-2) != null) return
        // Positions 0, 2, 3 and 4 give the getAll order -2, 4, 1, -1. Position 1 stays unused,
        // which was the position of the removed row 2.
        navItemDao.insert(NavItem(-2, "已添加", 0, 1))
        navItemDao.insert(NavItem(4, "地市专区", 2))
        navItemDao.insert(NavItem(1, "新闻公告", 3))
        navItemDao.insert(NavItem(-1, "未添加", 4, 1))
    }

    fun isMainThread(): Boolean{
        // A thread without a looper gets null from myLooper and so counts as a background thread.
        return Looper.getMainLooper() == Looper.myLooper()
    }

    fun refresh(){
        if (isMainThread()) {
            getNavItemLiveData().value = loadNavItems()
        } else {
            getNavItemLiveData().postValue(loadNavItems())
        }
    }


    fun update(navItem: NavItem){
        val context = MyApplication.getInstance()
        val db = AppDatabase.getDatabase(context)!!
        val navItemDao = db.getNavItemDao()
        navItemDao.update(navItem)
        refresh()
    }

}
