package cn.org.bjca.signet.component.keyboard.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * What a host activity offers the keyboard.
 */
public class ActivityUtils {

    /** True when the activity can host the keyboard as a fragment. */
    public static boolean supportsFragment(Activity activity) {
        return activity instanceof FragmentActivity;
    }
}
