/*
 * Keeps at most one AMap location client in a static field. startLocation replaces any running
 * client and forwards each location update to the caller's callback. stopLocation stops and
 * destroys the client, and calling it with no client does nothing.
 */
package app.download;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import app.util.ActivityStack;

/**
 * 定位：startLocation 开始定位并把每次结果交给回调，stopLocation 停止并释放定位客户端
 */
public class LocationHelper {
    public static AMapLocationClient client;

    public static void startLocation(LocationCallback callback) {
        // Any earlier client is stopped and destroyed first, so its listener stops delivering to
        // the old callback.
        stopLocation();
        try {
            client = new AMapLocationClient(ActivityStack.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
            // If the client cannot be created, the callback receives a single null location, so
            // callers must handle null.
            callback.onLocationResult(null);
            return;
        }
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Called for every update, until stopLocation runs.
                callback.onLocationResult(location);
            }
        });
        client.startLocation();
    }

    public static void stopLocation() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    public interface LocationCallback {
        void onLocationResult(AMapLocation location);
    }
}
