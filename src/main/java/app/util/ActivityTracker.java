/*
 * Keeps one shared tracker holding a weak reference to the activity last passed to
 * setCurrentActivity; current is null until then.
 */
package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前（最近创建的）Activity
 */
public class ActivityTracker {
    public static final ActivityTracker instance = new ActivityTracker();

    public WeakReference<Activity> current;

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
