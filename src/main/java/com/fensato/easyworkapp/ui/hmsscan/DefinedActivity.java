/*
 * Hosts an HMS Scan Kit RemoteView that scans codes live inside a centered square and returns the
 * first decoded HmsScan to the caller as the extra "SCAN_RESULT" with RESULT_OK. onCreate builds
 * the view, adds it to the container, and each lifecycle callback from create through destroy is
 * forwarded to it. A picked gallery image is decoded with ScanUtil.decodeWithBitmap and returned
 * the same way, while the capture button hands a taken photo to a ScanImageCallback. Storage and
 * camera permissions are requested through RxPermissions, and denials show a dialog that can open
 * this app's settings page.
 */
package com.fensato.easyworkapp.ui.hmsscan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.download.picker.MediaPicker;
import app.scan.ScanImageCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DefinedActivity extends FragmentActivity {
    public FrameLayout container;
    public RemoteView remoteView;
    public int screenWidth;
    public int screenHeight;
    public ImageView captureButton;
    public ImageView backButton;
    public ImageView albumButton;
    public ImageView flashButton;
    /**
     * Index 0 is shown after the light is switched on from off, index 1 after it is switched off.
     */
    public int[] lightIcons;
    /**
     * Starts true, which sends picked images through the bitmap decode path in onActivityResult.
     */
    public Boolean photoMode = true;

    public DefinedActivity() {
        this.lightIcons = new int[]{com.fensato.easyworkapp.R.drawable.flash_is_on_old, com.fensato.easyworkapp.R.drawable.flash_is_off_old};
    }

    /**
     * Asks for storage and camera at startup; the capture and album buttons request again before
     * use, so they do not depend on this result.
     */
    public final void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}).subscribe((granted) -> {
            if (granted.booleanValue()) {
            }

        }, (throwable) -> {
            throwable.printStackTrace();
        });
    }

    public final void initBackButton() {
        this.backButton = (ImageView)this.findViewById(com.fensato.easyworkapp.R.id.back_button);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DefinedActivity.this.finish();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only picker results returned under request code 4371 with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 4371) {
            if (data == null) {
                return;
            }

            try {
                Uri uri = data.getData();
                HmsScan[] hmsScan2s;
                if (this.photoMode.booleanValue()) {
                    // The whole picked bitmap is decoded in photo mode; a null or empty result, or
                    // a blank first value, leaves the activity open so the user can pick again.
                    hmsScan2s = ScanUtil.decodeWithBitmap(this, MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData()), (new HmsScanAnalyzerOptions.Creator()).setPhotoMode(true).create());
                    if (hmsScan2s != null && hmsScan2s.length > 0 && hmsScan2s[0] != null && !TextUtils.isEmpty(hmsScan2s[0].getOriginalValue())) {
                        Intent intent = new Intent();
                        intent.putExtra("SCAN_RESULT", hmsScan2s[0]);
                        this.setResult(RESULT_OK, intent);
                        this.finish();
                    }
                } else {
                    uri.getPath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(com.fensato.easyworkapp.R.layout.activity_scan_defined);
        this.requestPermissions();
        this.container = (FrameLayout)this.findViewById(com.fensato.easyworkapp.R.id.rim);
        float density = this.getResources().getDisplayMetrics().density;
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect();
        // Example: density 3.0 on a 1080x2340 screen gives a 720 px square from (180, 810) to
        // (900, 1530), centered on the screen.
        rect.left = this.screenWidth / 2 - (int)(density * 240.0F) / 2;
        rect.right = this.screenWidth / 2 + (int)(density * 240.0F) / 2;
        rect.top = this.screenHeight / 2 - (int)(density * 240.0F) / 2;
        rect.bottom = this.screenHeight / 2 + (int)(density * 240.0F) / 2;
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();
        this.flashButton = (ImageView)this.findViewById(com.fensato.easyworkapp.R.id.flash_button);
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            public void onVisibleChanged(boolean visible) {
                // The flash button is shown on a visible report and never hidden again by a later
                // false one.
                if (visible) {
                    DefinedActivity.this.flashButton.setVisibility(View.VISIBLE);
                }

            }
        });
        remoteView.setOnResultCallback(new OnResultCallback() {
            public void onResult(HmsScan[] result) {
                // Only a first result with a non-empty original value ends the scan; other
                // callbacks are ignored and scanning continues.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    Intent intent = new Intent();
                    intent.putExtra("SCAN_RESULT", result[0]);
                    DefinedActivity.this.setResult(RESULT_OK, intent);
                    DefinedActivity.this.finish();
                }

            }
        });
        // Passes the saved state to the view, matching the start, resume, pause, stop and destroy
        // callbacks below that forward to remoteView.
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.container.addView(remoteView, params);
        this.initBackButton();
        this.initAlbumButton();
        this.initFlashButton();
        this.captureButton = (ImageView)this.findViewById(com.fensato.easyworkapp.R.id.capture_button);
        this.captureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                (new RxPermissions(DefinedActivity.this)).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}).subscribe((granted) -> {
                    // Taking a photo needs storage and camera; a denial or an error from the
                    // request shows the settings dialog instead.
                    if (granted) {
                        MediaPicker.takePhoto(DefinedActivity.this, false, new ScanImageCallback(DefinedActivity.this));
                    } else {
                        DefinedActivity.this.showPermissionDialog("存储和摄像头");
                    }
                }, (throwable) -> {
                    throwable.printStackTrace();
                    DefinedActivity.this.showPermissionDialog("存储和摄像头");
                });
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        this.remoteView.onDestroy();
    }

    public void onPause() {
        super.onPause();
        this.remoteView.onPause();
    }

    @RequiresApi(
            api = 23
    )
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant value other than PERMISSION_GRANTED counts as denied. Any number of denials
        // shows one dialog. Empty results show nothing.
        if (grantResults.length > 0) {
            int i = 0;

            List permissionsList;
            String tipInfo;
            for(permissionsList = new ArrayList(); i < grantResults.length; ++i) {
                tipInfo = permissions[i];
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(tipInfo);
                }
            }

            if (!permissionsList.isEmpty()) {
                this.showPermissionDialog("存储摄像头");
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume() {
        super.onResume();
        this.remoteView.onResume();
    }

    public void onStart() {
        super.onStart();
        this.remoteView.onStart();
    }

    public void onStop() {
        super.onStop();
        this.remoteView.onStop();
    }

    public final void initFlashButton() {
        this.flashButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getLightStatus is read before switching, so a light that was on is turned off
                // and shows the off icon, and the reverse.
                if (remoteView.getLightStatus()) {
                    remoteView.switchLight();
                    flashButton.setImageResource(lightIcons[1]);
                } else {
                    remoteView.switchLight();
                    flashButton.setImageResource(lightIcons[0]);
                }

            }
        });
    }

    public final void initAlbumButton() {
        this.albumButton = (ImageView)this.findViewById(com.fensato.easyworkapp.R.id.album_button);
        this.albumButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                (new RxPermissions(DefinedActivity.this)).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}).subscribe((granted) -> {
                    // Only storage is requested here, though the dialog text names both storage
                    // and camera.
                    if (granted) {
                        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        DefinedActivity.this.startActivityForResult(intent, 4371);
                    } else {
                        DefinedActivity.this.showPermissionDialog("存储摄像头");
                    }
                }, (throwable) -> {
                    throwable.printStackTrace();
                    DefinedActivity.this.showPermissionDialog("存储摄像头");
                });
            }
        });
    }

    @SuppressLint({"RestrictedApi"})
    public void showPermissionDialog(String permisionName) {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(com.fensato.easyworkapp.R.layout.permission_dialog_layout, (ViewGroup)null);
        ab.setView(dialogView, 0, 0, 0, 0);
        TextView setBt = (TextView)dialogView.findViewById(com.fensato.easyworkapp.R.id.setting_bt);
        TextView cancelBt = (TextView)dialogView.findViewById(com.fensato.easyworkapp.R.id.cancel_bt);
        TextView contentTv = (TextView)dialogView.findViewById(com.fensato.easyworkapp.R.id.content_tv);
        TextView titleTv = (TextView)dialogView.findViewById(com.fensato.easyworkapp.R.id.title_txt2);
        titleTv.setVisibility(View.GONE);
        setBt.setText("去设置");
        contentTv.setText("权限被拒绝将无法使用，请在设置-应用-示例应用-权限中开启" + permisionName + "权限，以正常使用相关功能");
        ab.setCancelable(false);
        ab.create();
        final AlertDialog dialog = ab.show();
        // Clearing the decor background leaves only the inflated layout visible, without the
        // default dialog frame.
        dialog.getWindow().getDecorView().setBackground((Drawable)null);
        setBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                DefinedActivity.this.openAppSettings();
            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public final void openAppSettings() {
        Intent intent = new Intent();
        // On API 9 and above this opens this package's app
        // details page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this.getPackageName(), (String)null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
        }

        // FLAG_ACTIVITY_NEW_TASK, added above, opens the settings screen in its own task.
        this.startActivity(intent);
    }

}
