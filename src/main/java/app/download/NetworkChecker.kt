/*
 * Reports whether there is an active connection and, if so, whether it is Wi-Fi or some other
 * kind.
 */
package app.download

import android.content.Context
import android.net.ConnectivityManager

/**
 * 当前网络状态查询
 */
object NetworkChecker {

    @JvmStatic
    fun getStatus(context: Context): NetworkStatus {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = cm?.activeNetworkInfo
        // A missing ConnectivityManager, no active network, or a network that is not connected all
        // give NONE.
        if (info == null || !info.isConnected) {
            return NetworkStatus.NONE
        }
        // Any connected network that is not Wi-Fi, including ethernet, is reported as MOBILE.
        return if (info.type == ConnectivityManager.TYPE_WIFI) NetworkStatus.WIFI else NetworkStatus.MOBILE
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean = getStatus(context) != NetworkStatus.NONE
}
