// Stand-in for AMap's AMapLocationClient (com.amap.api.location.AMapLocationClient). AMap's location service is a
// device service that isn't rebuilt: startLocation hands the listener the newest fix that Android's
// LocationManager holds (error code 0), or an error code (12: no location permission, 13: no fix available).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        main.post(() -> {
            if (!started || listener == null) return;
            listener.onLocationChanged(locate());
        });
    }

    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return new AMapLocation(null, 12, "no location permission");
        }
        return best == null ? new AMapLocation(null, 13, "no location fix available") : new AMapLocation(best, 0, "success");
    }

    public void stopLocation() {
        started = false;
    }

    public void stopAssistantLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
