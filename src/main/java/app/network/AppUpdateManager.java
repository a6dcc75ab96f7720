/*
 * Checks the server for a newer app version and leads the user through updating it. checkVersion
 * fetches the version data, showUpdateDialog compares it with the installed version name and shows
 * an optional or mandatory update dialog, and the accept button calls downloadApk. downloadApk
 * first asks for external storage permissions, then downloads the APK and hands the file to
 * AppManager for installation; a refusal leads to showPermissionDialog, which links to the app's
 * system settings. The class holds no fields besides its static instance, and its dialogs are
 * built on the main thread.
 */
package app.network;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fensato.easyworkapp.R;
import com.fensato.easyworkapp.module.AppVersion;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.util.ToastUtils;
import app.download.AppManager;
import app.download.FileDownloader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AppUpdateManager {
    /**
     * Eagerly created shared instance; getInstance returns this same object.
     */
    public static final AppUpdateManager instance = new AppUpdateManager();

    public static AppUpdateManager getInstance() {
        return instance;
    }

    /**
     * The activity must be a FragmentActivity, or the cast throws ClassCastException before any
     * permission is asked; isForce is passed through to FileDownloader unchanged.
     */
    public void downloadApk(final Activity activity, boolean isForce, String url) {
        RxPermissions rxPermissions = new RxPermissions(
                (FragmentActivity) activity);

        // RxPermissions emits one combined Boolean here, true only when both storage permissions
        // are granted.
        rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            FileDownloader.getInstance().download(activity, url, isForce,
                                    downloadedFile -> {
                                        // A null file means no usable download, so nothing is
                                        // installed.
                                        if (downloadedFile != null) {
                                            AppManager.instance.installApk(activity, downloadedFile);
                                        }
                                    });
                        } else {
                            showPermissionDialog(activity, "存储");
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void checkVersion(final Activity activity, boolean isAuto) {
        // Network or parsing errors reach the failure toast, but a response whose success flag is
        // false is ignored silently.
        ApiServiceFactory.getApiService().getNowVersion("1", AppManager.instance.getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            if (response.getSuccess()) {
                                showUpdateDialog(activity, response.getData(), isAuto);
                            }
                        }
                        , throwable -> {
                            ToastUtils.show("检测版本更新失败");
                        });
    }

    public final void showUpdateDialog(final Activity activity, AppVersion appVersion, boolean isAuto) {
        // Missing data or activity ends the call silently, with no toast even for a manual check.
        if (appVersion == null || activity == null) {
            return;
        }

        String serverVersion = appVersion.getVersionNo();
        try {

            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String localVersion = pi.versionName;
            // Versions are compared as plain strings after removing spaces, so any difference
            // shows the dialog, even a server version older than the installed one; "1.2 .0"
            // equals "1.2.0", but "2.1" and "2.1.0" differ.
            if (!serverVersion.replaceAll(" ", "").equals(localVersion.replaceAll(" ", ""))) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

                View newView = LayoutInflater.from(activity).inflate(R.layout.dialog_version, null);
                alertDialog.setView(newView);
                // The dialog cannot be dismissed with the back key, so the buttons are the only
                // way out.
                alertDialog.setCancelable(false);
                TextView titleView = newView.findViewById(R.id.message);
                TextView noButton = newView.findViewById(R.id.btn_no);
                View sep = newView.findViewById(R.id.button_sep);
                TextView yesButton = newView.findViewById(R.id.btn_yes);
                AlertDialog dialog = alertDialog.create();

                //强制更新
                boolean isDownLoad = false;
                // A shouldUpdate of 1 makes the update mandatory: the decline button and its
                // separator are hidden and isDownLoad becomes the isForce flag for the download.
                if (1 == appVersion.getShouldUpdate()) {
                    sep.setVisibility(View.GONE);
                    noButton.setVisibility(View.GONE);
                    // Html.fromHtml turns the br tags into line breaks, and toString drops any
                    // remaining markup, leaving plain text.
                    titleView.setText(Html.fromHtml("当前版本" + localVersion + ",最新版本" + serverVersion + "<br/><br/>此版本必须升级<br/><br/>" + appVersion.getVersionDesc()).toString());
                    isDownLoad = true;
                } else {
                    titleView.setText(Html.fromHtml("当前版本" + localVersion + ",最新版本" + serverVersion + "<br/><br/>" + appVersion.getVersionDesc()).toString());
                    noButton.setOnClickListener(v -> dialog.dismiss());
                }

                // The lambda below needs an effectively final copy of the flag.
                boolean finalIsDownLoad = isDownLoad;
                yesButton.setOnClickListener(v -> {
                    // The dialog closes before the download starts, so a mandatory update cannot
                    // reopen it from here.
                    dialog.dismiss();
                    downloadApk(activity, finalIsDownLoad, appVersion.getVersionUrl());
                });
                //默认是透明背景不显示
                dialog.getWindow().getDecorView().setBackground(null);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            } else {
                // Only manual checks confirm that the app is current; automatic checks stay quiet.
                if (!isAuto) {
                    ToastUtils.show("已经是最新版本");
                }
            }
        } catch (Exception e) {
            // Catches getPackageInfo failures and a null versionNo, which throws at replaceAll;
            // either way no dialog is shown.
            e.printStackTrace();
        }

    }

    @SuppressLint("RestrictedApi")
    public void showPermissionDialog(Context context, String title) {
        // Uses the AppCompat dialog, unlike the framework AlertDialog in showUpdateDialog.
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context);

        View newView = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        //禁止横向填充
        alertDialog.setView(newView, 0, 0, 0, 0);
        TextView leftBtn = newView.findViewById(R.id.btn_no);
        TextView rightBtn = newView.findViewById(R.id.btn_yes);
        TextView mTitle = newView.findViewById(R.id.title);
        TextView mSubtitle = newView.findViewById(R.id.message);
        // The title is hidden; the message names the refused permission group through the title
        // argument.
        mTitle.setVisibility(View.GONE);
        rightBtn.setText("去设置");
        mSubtitle.setText("权限被拒绝将无法使用，请在设置-应用-示例应用-权限中开启" + title + "权限，以正常使用相关功能");
        alertDialog.setCancelable(false);
        alertDialog.create();
        // The dialog returned by show is the one the button listeners dismiss, and its window
        // background is cleared only after it is showing.
        androidx.appcompat.app.AlertDialog dialog = alertDialog.show();
        dialog.getWindow().getDecorView().setBackground(null);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the user to the app's management screen through AppManager so the
                // permission can be granted there.
                AppManager.instance.openAppManagement(context);
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
