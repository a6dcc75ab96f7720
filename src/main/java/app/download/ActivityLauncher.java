/*
 * Starts activities on the UI thread, either plainly or for a result, and can add a slide
 * transition. startActivityByClass builds an explicit Intent and calls startActivity, which calls
 * runStartActivity with requestCode -1 so no result is awaited.
 */
package app.download;

import android.app.Activity;
import android.content.Intent;

import com.sun.baselibrary.R;

/**
 * 跳转界面管理
 */
public class ActivityLauncher {
    /**
     * 在主线程启动界面，requestCode 小于 0 时不等待返回结果
     */
    public static void runStartActivity(final Activity activity, final Intent intent, final int requestCode, final boolean hasAnim) {
        // runOnUiThread lets worker threads call this; on the UI thread the Runnable runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (requestCode < 0) {
                    activity.startActivity(intent);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
                if (hasAnim) {
                    // overridePendingTransition only affects the start call made just before it,
                    // so it must stay after that call.
                    activity.overridePendingTransition(R.anim.right_push_in, R.anim.left_push_out);
                }
            }
        });
    }

    /**
     * 启动
     */
    public static void startActivity(final Activity activity, final Intent intent, final boolean hasAnim) {
        runStartActivity(activity, intent, -1, hasAnim);
    }



    /**
     * 启动界面通过类名称
     */
    public static void startActivityByClass(Activity activity, Class<?> clazz,Boolean hasAnim) {
        startActivity(activity, new Intent(activity, clazz),hasAnim);
    }

}
