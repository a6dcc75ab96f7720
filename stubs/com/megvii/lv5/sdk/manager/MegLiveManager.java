// Stand-in for Megvii's MegLiveManager (com.megvii.lv5.sdk.manager.MegLiveManager). Face liveness (camera, model and
// Megvii's service) is not rebuilt: a run ends at once with a result that is not a success (code 1001, no
// liveness check was made), reported through onDetectFinish with the run's business token.
package com.megvii.lv5.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MegLiveManager {
    private static final MegLiveManager INSTANCE = new MegLiveManager();

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void startDetect(Context context, MegLiveDetectConfig config, MegLiveDetectListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onDetectFinish(1001, "liveness detection is not available on this device", config.bizToken));
    }
}
