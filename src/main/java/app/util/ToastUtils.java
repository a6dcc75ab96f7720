/*
 * Shows short toasts from any thread and keeps one modal ProgressDialog at a time in a static
 * field. Toasts use the application context. A call from a background thread is posted to the main
 * looper through the shared handler. Methods without a Context take the application from
 * ActivityStack, so it must be set first.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司与加载框工具。没有传 Context 的方法使用应用的 Context，可在任意线程调用。
 */
public class ToastUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static ProgressDialog loadingDialog;

    public static void showToast(Context context, String msg) {
        // A null context or message shows nothing.
        if (context == null || msg == null) {
            return;
        }
        // Using the application context keeps the toast from holding on to an activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // On the main thread the toast shows at once; otherwise it is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showToast(String msg) {
        showToast(ActivityStack.getApplication(), msg);
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public static void i(String msg) {
        showToast(msg);
    }

    /**
     * Shows a modal loading dialog with the message; a second call replaces the first one.
     */
    public static void showLoading(Context context, String msg) {
        // Closing the previous dialog first keeps at most one in loadingDialog.
        dismissLoading();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The field is cleared even when the dialog was not showing, so a second call does
            // nothing.
            loadingDialog = null;
        }
    }
}
