/*
 * Reads and writes session flags in one private preferences file. Methods taking a Context work on
 * any key. isRemember, setRemember, saveRememberPwd and setLoggedIn reach the same file through
 * the application stored in ActivityStack, so RxSchedulers.init (or another
 * ActivityStack.setApplication call) must run before them. Writes use apply, so they finish in the
 * background.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

/**
 * 会话级的本地标记：隐私同意、弹窗状态、记住密码、登录状态
 */
object AppSession {
    const val FILE_NAME = "app_session"
    const val KEY_REMEMBER = "isRemember"
    const val KEY_LOGGED_IN = "isLoggedIn"

    /**
     * Lets Java callers use AppSession.instance to reach this object.
     */
    @JvmField
    val instance: AppSession = this

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Gives the same file that prefs(context) opens, so a flag written through one path reads back
     * through the other.
     */
    private fun appPrefs(): SharedPreferences = prefs(ActivityStack.getApplication())

    @JvmStatic
    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getInt(context: Context, key: String, defValue: Int): Int = prefs(context).getInt(key, defValue)

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    /** Whether the login screens fill in the saved password. */
    @JvmStatic
    val isRemember: Boolean
        get() = appPrefs().getBoolean(KEY_REMEMBER, false)

    @JvmStatic
    fun setRemember(remember: Boolean) {
        appPrefs().edit().putBoolean(KEY_REMEMBER, remember).apply()
    }

    @JvmStatic
    fun saveRememberPwd(remember: Boolean) = setRemember(remember)

    @JvmStatic
    fun setLoggedIn(loggedIn: Boolean) {
        appPrefs().edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply()
    }
}
