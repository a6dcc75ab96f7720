/*
 * Lazily builds one OkHttpClient for every Retrofit service, kept in a volatile static and created
 * under a lock with a double null check. The client bypasses system proxies, shares one connection
 * pool, uses TLS with the platform default trust manager and hostname verifier, allows long
 * timeouts, and runs four application interceptors: OkHttp's body logger, LoggingInterceptor,
 * SessionInterceptor and AppInterceptor. Whether the app is debuggable decides how much the two
 * loggers record.
 */
package app.network;

import android.content.pm.ApplicationInfo;

import com.fensato.easyworkapp.app.MyApplication;

import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientProvider {
    public static volatile OkHttpClient client;
    /**
     * Keeps at most 10 idle connections, each closed after 5 minutes without use.
     */
    public static ConnectionPool connectionPool = new ConnectionPool(10, 5, TimeUnit.MINUTES);

    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // null trust managers: the platform's default certificate validation is used
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static X509TrustManager getDefaultTrustManager() {
        X509TrustManager defaultTrustManager=null;
        try {
            // A null KeyStore makes the factory load the system CA certificates; exactly one
            // X509TrustManager is expected, and on any failure the exception is printed and null
            // is returned.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
             defaultTrustManager = (X509TrustManager) trustManagers[0];
            return defaultTrustManager;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultTrustManager;
    }

    public static HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                // Each check is handed to the platform default hostname verifier unchanged.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpClient.class) {
                // The second null check inside the lock stops two threads from each building a
                // client, and volatile makes the finished client visible to threads that skip the
                // lock.
                if (client == null) {
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    // FLAG_DEBUGGABLE is set in debuggable builds; BODY then logs headers and
                    // bodies, while NONE logs nothing.
                    boolean debuggable = (MyApplication.getInstance2().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                    loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
                    OkHttpClient newClient = new OkHttpClient.Builder()
                            .proxy(Proxy.NO_PROXY)
                            .connectionPool(connectionPool)
                            .sslSocketFactory(createSslSocketFactory(), getDefaultTrustManager())
                            .hostnameVerifier(createHostnameVerifier())
                            .connectTimeout(600, TimeUnit.SECONDS)
                            .writeTimeout(600, TimeUnit.SECONDS)
                            .readTimeout(600, TimeUnit.SECONDS)
                            .addInterceptor(loggingInterceptor)
                            .addInterceptor(new LoggingInterceptor(debuggable))
                            .addInterceptor(new SessionInterceptor())
                            .addInterceptor(new AppInterceptor())
                            .build();
                    // Raises OkHttp's dispatcher limits from 64 in total and 5 per host to 200
                    // each; these limits govern asynchronously enqueued calls.
                    newClient.dispatcher().setMaxRequestsPerHost(200);
                    newClient.dispatcher().setMaxRequests(200);
                    client = newClient;
                }
            }
        }
        return client;
    }
}
