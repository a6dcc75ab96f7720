/*
 * Persists the signed-in user's UserInfo by Java serialization into a private app file, and offers
 * a phone-number check. saveUserInfo writes through saveObject, and userInfo reads back through
 * loadObject; both use the application context from MyApplication. Nothing is cached: every
 * userInfo access reads and deserializes the file again.
 */
package app.download

import android.content.Context
import app.util.LogUtil
import com.fensato.easyworkapp.app.MyApplication
import com.fensato.easyworkapp.module.UserInfo
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.regex.Pattern

/**
 * 用户存储
 */
object UserStore {

    @JvmField
    val instance: UserStore = this

    @JvmStatic
    fun getInstance(): UserStore = this

    /**
     * Gives Java callers a userInfo() method that returns the same value as the property.
     */
    @JvmName("userInfo")
    fun getUserInfo(): UserInfo = userInfo

    val userInfo: UserInfo
        get() {
            // A missing file, a failed read or a stored null all become a new empty UserInfo. A
            // stored object of another type throws ClassCastException here.
            val obj = loadObject(MyApplication.getInstance2(), "user_info") ?: return UserInfo()
            return obj as UserInfo
        }

    fun isValidPhone(mobiles: String?): Boolean {
        var flag = false
        try {
            // Matches exactly 11 digits: 13 or 18, or 15 followed by any digit except 4, and then
            // 8 more digits. For example, 15912345678 matches and 15412345678 does not.
            val regex = "^((13[0-9])|(15[^4\\D])|(18[0-9]))\\d{8}$"
            val p = Pattern.compile(regex)
            // A null input makes matcher throw, which the catch turns into false.
            val m = p.matcher(mobiles)
            flag = m.matches()
        } catch (e: Exception) {
            flag = false
        }

        return flag
    }

    /**
     * Returns null on any failure and logs the message instead of rethrowing.
     */
    fun loadObject(context: Context, name: String): Any? {
        var o: Any? = null
        var ois: ObjectInputStream? = null
        var fis: FileInputStream? = null
        try {
            fis = context.openFileInput(name)
            ois = ObjectInputStream(fis)
            o = ois.readObject()
        } catch (e: Exception) {
            LogUtil.error(e.message)
        } finally {
            // Closing ois closes fis too; when the header could not be read, fis is closed alone.
            try {
                (ois ?: fis)?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return o
    }

    fun saveUserInfo(userInfo: UserInfo) {
        saveObject(userInfo, "user_info")
    }

    fun saveObject(`object`: Any, name: String): Boolean {
        var oos: ObjectOutputStream? = null
        try {
            // MODE_PRIVATE replaces any earlier file of the same name, so each save overwrites the
            // previous user.
            oos = ObjectOutputStream(MyApplication.getInstance2().openFileOutput(name, Context.MODE_PRIVATE))
            // The object and everything it references must be Serializable; otherwise the write
            // fails and false is returned.
            oos.writeObject(`object`)
            return true
        } catch (e: Exception) {
            LogUtil.error(e.message)
        } finally {
            if (oos != null) {
                try {
                    oos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        return false
    }
}
