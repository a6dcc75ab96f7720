/*
 * Application class that keeps a font scale read from the default SharedPreferences (key
 * fontScale, default 1) and applies it to each activity's Resources configuration when that
 * activity is created. It also keeps a list of activities from creation until destruction. init()
 * must run first, because it sets the static instance and the preferences that getFontScale and
 * the callbacks rely on.
 */
package com.fensato.easyworkapp.app;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public float fontScale;
    public SharedPreferences preferences;
    public List<Activity> activities;

    /**
     * Returns 1 until init has set instance; after that it reads the stored value, which init also
     * caches into fontScale.
     */
    public static float getFontScale() {
        if (instance != null) {
            return instance.preferences.getFloat("fontScale", 1F);
        }
        return 1;
    }

    public static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    public final void init() {
        instance = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Must come after the preferences assignment, because getFontScale reads
        // instance.preferences.
        fontScale = getFontScale();

        registerActivityLifecycleCallbacks(this);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The list is created lazily on the first activity, and onActivityDestroyed tolerates it
        // still being null.
        if (activities == null) {
            activities = new ArrayList<>();
        }

        Resources resources = activity.getResources();
        // Rewrites the configuration only when the scales differ. For example, a stored 1.2
        // against a system 1.0 sets these resources to 1.2, applied with the current display
        // metrics.
        if (resources != null && resources.getConfiguration().fontScale != fontScale) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        activities.add(activity);
    }

    public void onActivityStarted(Activity activity) {

    }

    public void onActivityResumed(Activity activity) {

    }

    public void onActivityPaused(Activity activity) {

    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }
}
