/*
 * Downloads a file from a URL into the app's apk directory and hands the saved File to a
 * DownloadCallback. While it runs, a progress dialog that can't be dismissed is shown, plus a
 * progress notification on Android O and later. download() prepares the directories and the
 * dialog, calls createChannel() to obtain the notification manager, and starts an OkGo GET tagged
 * with the activity. The FileCallback overrides then drive the dialog and notification id 2 from
 * start to success or error. The singleton keeps the notification manager between calls; it stays
 * null below Android O, so every notification step is skipped there.
 */
package app.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import app.util.StringUtils;
import app.util.ToastUtils;
import app.res.config.AppConfig;

import java.io.File;

/**
 * DESC: 文件下载器
 */

public class FileDownloader {

    /**
     * Created lazily by getInstance() and assigned nowhere else in this class.
     */
    public static FileDownloader instance;

    /**
     * Assigned only in createChannel(); every notify and cancel below checks it for null first.
     */
    public NotificationManager notificationManager;

    public FileDownloader() {

    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * 创建通道
     *
     * @param activity
     */
    public final void createChannel(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * 下载文件
     *
     * @param activity
     * @param url      下载地址
     */
    public void download(Activity activity, String url, boolean finishAfterCancel, DownloadCallback callback) {
        if (StringUtils.isEmpty(url)) {
            ToastUtils.show("下载地址为空，无法下载");
            return;
        }

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.version_dialog_layout, null);
        ProgressBar pbUpdate = (ProgressBar) dialogView.findViewById(R.id.pb_update);
        TextView tvProgress = (TextView) dialogView.findViewById(R.id.tv_progress);
        //创建文件夹
        File dir = new File(AppConfig.appDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        //apk文件夹
        File apkDir = new File(AppConfig.apkDir);
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        } else {
            // An existing apk directory is emptied before each download, so files from earlier
            // downloads don't accumulate or clash with the new name.
            FileUtils2.deleteContents(apkDir);
        }

        if (!url.contains("http://") && !url.contains("https://")) {
            url = AppConfig.apiBaseUrl + url;
        }

        String destFileDir = apkDir.getAbsolutePath();
        // The saved name is everything after the last '/', e.g. ".../files/app.apk" gives
        // "app.apk"; any query string stays in the name, and a URL ending in '/' gives an empty
        // name.
        String destFileName = url.substring(url.lastIndexOf('/') + 1);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("软件更新")
                .setView(dialogView);
        // Back presses and outside touches don't close the dialog, so mid-download the cancel
        // button is the only way out.
        builder.setCancelable(false);
        builder.setNegativeButton("取消下载", (dialogInterface, i) -> {
            if (activity != null) {
                // Cancels every OkGo request tagged with this activity, which includes the one
                // started below with tag(activity).
                OkGo.getInstance().cancelTag(activity);
                if (finishAfterCancel && activity != null) {
                    activity.finish();
                }
            }
        });
        AlertDialog dialog = builder.create();
        createChannel(activity);
        GetRequest<File> request = OkGo.<File>get(url).removeAllParams();
        request.tag(activity).execute(new FileCallback(destFileDir, destFileName) {

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                // The dialog is created earlier but shown only once the request actually starts.
                dialog.show();
                super.onStart(request);
            }

            @Override
            public void downloadProgress(Progress progress) {
                // The value is -1 when the total size is unknown (0 or less). Multiplying before
                // dividing keeps the percentage, e.g. 512 of 2048 bytes gives 512*100/2048 = 25,
                // where dividing first would give 0.
                int val = progress.totalSize > 0 ? (int) (progress.currentSize * 100 / progress.totalSize) : -1;
                if (val >= 0) {
                    tvProgress.setText(val + "%");
                    pbUpdate.setProgress(val);
                }
                if (notificationManager != null) {
                    // 更新进度
                    notificationManager.notify(2, buildNotification(activity, val));
                }
                super.downloadProgress(progress);
            }

            @Override
            public void onSuccess(Response<File> response) {
                dialog.dismiss();
                if (notificationManager != null) {
                    // Removes the progress notification posted under the same id 2 during
                    // downloadProgress.
                    notificationManager.cancel(2);
                }
                File file = response.body();
                callback.onDownloaded(file);
            }

            @Override
            public void onError(Response<File> response) {
                dialog.dismiss();
                ToastUtils.show("下载失败");
                if (notificationManager != null) {
                    notificationManager.cancel(2);
                }
                super.onError(response);
            }

        });
    }

    /**
     * Builds a notification on the "download" channel. A negative progress leaves out the text and
     * the bar, so only the title shows.
     */
    public final Notification buildNotification(final Activity activity, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, "download");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle("下载中...");
        // Every progress tick re-posts id 2, and this keeps the sound and vibration to the first
        // post only.
        builder.setOnlyAlertOnce(true);

        if (progress >= 0) {
            //progress不小于0，表示更新NO.2的状态栏进度条的进度值
            builder.setSound(null);
            builder.setContentText(progress + "%");
            builder.setProgress(100, progress, false);
        }
        return builder.build();
    }

    /**
     * Receives the file taken from the response body; it is called only from onSuccess.
     */
    public interface DownloadCallback {
        void onDownloaded(File file);
    }
}
