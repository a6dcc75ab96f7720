/*
 * Single connectivity broadcast receiver that fans out to a static listener list. getInstance
 * creates it once from the application context, and start registers it for the connectivity action
 * only on the first call. Each broadcast reads the current status from NetworkChecker and calls
 * both listener methods on every registered listener. Listeners can register before start, because
 * the list is static.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化监听：start 后在网络变化时通知所有已注册的监听者
 */
public class NetworkMonitor extends BroadcastReceiver {
    public static NetworkMonitor instance;
    /**
     * Iteration uses a snapshot of this list, so a listener may unregister during dispatch without
     * breaking the loop.
     */
    public static final List<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();

    public final Context context;
    public boolean started;

    public NetworkMonitor(Context context) {
        // The application context is stored, so the monitor does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        // Only the first caller's context is used. Later calls return the same instance.
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    public void start() {
        // Calling start more than once does not register the receiver twice.
        if (!started) {
            started = true;
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // On API 33 and above the receiver is registered as not exported, so only system
            // broadcasts reach it.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
        }
    }

    public static void register(NetworkStateListener listener) {
        // Re-registering an equal listener does nothing, so it is not notified twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(NetworkStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The status is queried fresh instead of being read from the intent's extras.
        NetworkStatus status = NetworkChecker.getStatus(context);
        boolean connected = status != NetworkStatus.NONE;
        for (NetworkStateListener listener : listeners) {
            listener.onNetworkStateChanged(connected, status);
            listener.onNetworkChanged(connected, status);
        }
    }

    /**
     * Both methods are called on every change; a listener overrides the one it uses.
     */
    public interface NetworkStateListener {
        default void onNetworkStateChanged(boolean isConnected, NetworkStatus status) {
        }

        default void onNetworkChanged(boolean available, NetworkStatus status) {
        }
    }
}
