/*
 * Starts an Intent and delivers its result through a callback instead of the activity's own result
 * handling. It does this by routing the launch through a view-less LauncherFragment attached to
 * the activity under the tag "ActivityLauncher". Each new IntentLauncher finds that fragment or
 * adds it once, so all launchers created on the same activity share it.
 */
package app.download.picker;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Intent启动器，使用该类去启动一个Intent相当于activity.startActivityForResult(Intent intent, int requestCode)
 */
public class IntentLauncher {
    public final Context context;

    public final LauncherFragment fragment;

    public IntentLauncher(FragmentActivity activity) {
        this.context = activity;
        this.fragment = getOrAddFragment(activity);
    }

    public static IntentLauncher create(FragmentActivity activity) {
        return new IntentLauncher(activity);
    }

    public final LauncherFragment findFragment(FragmentActivity activity) {
        return (LauncherFragment) activity.getSupportFragmentManager().findFragmentByTag("ActivityLauncher");
    }

    public final LauncherFragment getOrAddFragment(FragmentActivity activity) {
        LauncherFragment fragment = findFragment(activity);
        if (fragment == null) {
            fragment = LauncherFragment.newInstance();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .add(fragment, "ActivityLauncher")
                    .commitAllowingStateLoss();
            // Runs the add immediately, so the fragment is attached before startForResult is
            // called on it. commitAllowingStateLoss lets the add go through even after the
            // activity's state has been saved.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public void startForResult(Intent intent, ResultCallback callback) {
        fragment.startForResult(intent ,callback);
    }

    public interface ResultCallback {
        /**
         * 获取Activity返回值的回调函数
         * @param resultCode Activity的返回值
         * @param data 要返回的数据
         */
        void onResult(int resultCode, Intent data);
    }
}
