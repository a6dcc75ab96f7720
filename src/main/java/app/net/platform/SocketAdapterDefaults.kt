/*
 * Supplies static default answers for a SocketAdapter that does not examine the given
 * SSLSocketFactory: it never reports a factory match and returns no trust manager.
 */
package app.net.platform

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.android.SocketAdapter

object SocketAdapterDefaults {

    @JvmStatic
    fun matchesSocketFactory(
        adapter: SocketAdapter,
        sslSocketFactory: SSLSocketFactory
    ): Boolean {
        return false
    }
    @JvmStatic
    fun trustManager(
        adapter: SocketAdapter,
        sslSocketFactory: SSLSocketFactory
    ): X509TrustManager? {
        return null
    }
}
