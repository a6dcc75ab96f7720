/*
 * Answers a WebView page's requests with native dialogs: JS alert, confirm and prompt, geolocation
 * and camera/microphone permission prompts, and file uploads. For uploads, onShowFileChooser or
 * openFileChooser stores the page's callback in a field and calls selectFile. selectFile opens a
 * camera/gallery choice or a generic file picker, and the picked File comes back through
 * uploadMessage. uploadMessage delivers a Uri and clears the field, so each stored callback is
 * answered once. The class also logs console output, doubles storage quotas when they run out, and
 * hides an optional loading layout once page progress passes 70.
 */
package app.jsbridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.fensato.easyworkapp.ui.webview.WebViewActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

import app.download.picker.MediaPicker;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ChromeClient extends WebChromeClient {
    public AgentWeb mAgentWeb;
    public Context context;
    // openFileChooser 的上传回调
    public ValueCallback<Uri> uploadMessage;
    // onShowFileChooser 的上传回调
    public ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Set only by onShowFileChooser and read by selectFile to build the MIME filter for the
     * generic file picker.
     */
    public String[] acceptTypes;
    /**
     * Optional loading view; it stays null with the one-argument constructor, and then progress
     * changes hide nothing.
     */
    public LinearLayout llload;

    public ChromeClient(Context context) {
        this.context = context;
    }

    public ChromeClient(Context activity, LinearLayout linearLayout) {
        this.context = activity;
        this.llload = linearLayout;
    }

    /**
     * For images it shows a two-item dialog: index 0 takes a photo and index 1 picks from the
     * gallery. Both branches cast context to WebViewActivity, so image uploads need that activity.
     * The dialog cannot be cancelled, so the user must choose one item before anything is
     * delivered.
     */
    private void selectFile(Boolean isImage) {
        if (isImage) {
            String[] actions = new String[]{"拍照", "选图"};
            new AlertDialog.Builder(context)
                    .setItems(actions, (dialog, which) -> {
                        dialog.dismiss();
                        if (which == 0) {

                            MediaPicker.takePhoto((WebViewActivity) context, false, new MediaPicker.PickCallback() {
                                @Override
                                public void onFilePicked(File file) {
                                    uploadMessage(file);
                                }

                                // The multi-file result is ignored, so only onFilePicked reaches
                                // the page.
                                @Override
                                public void onFilesPicked(List<File> files) {
                                }
                            });
                        } else {
                            MediaPicker.pickImage((WebViewActivity) context, false, new MediaPicker.PickCallback() {
                                @Override
                                public void onFilePicked(File file) {
                                    uploadMessage(file);
                                }

                                @Override
                                public void onFilesPicked(List<File> files) {
                                }
                            });
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            // Accept types are joined with ";". For example, {"application/pdf","text/plain"}
            // becomes "application/pdf;text/plain". A null or empty array leaves the filter as "".
            String mineType = "";
            if (acceptTypes != null && acceptTypes.length > 0) {
                mineType = String.join(";", acceptTypes);
            }

            MediaPicker.pickFile((Activity) context, mineType, false, new MediaPicker.PickCallback() {
                @Override
                public void onFilePicked(File file) {
                    uploadMessage(file);
                }

                @Override
                public void onFilesPicked(List<File> files) {
                }
            });
        }
    }

    /**
     * Answers whichever pending callback exists, the legacy single-Uri one, the array one, or
     * both, and nulls each after use so it cannot fire twice. A null file sends null, which
     * WebView treats as a cancelled choice.
     */
    final void uploadMessage(File file) {
        if (null != file) {
            if (null != uploadMessage) {
                uploadMessage.onReceiveValue(Uri.fromFile(file));
                uploadMessage = null;
            }
            if (null != uploadMessageAboveL) {
                uploadMessageAboveL.onReceiveValue(new Uri[]{Uri.fromFile(file)});
                uploadMessageAboveL = null;
            }
        } else {
            if (null != uploadMessage) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (null != uploadMessageAboveL) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Logs at error level; returning true marks the message as handled.
        Log.e("[子应用console]", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of "
                + consoleMessage.sourceId());
        return true;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the estimated size; for example, an estimate of 5 MB gives a 10 MB quota.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The method returns before the user answers, and the callback runs later on a button
        // press. Passing false as the last argument means the choice is not retained for later
        // requests.
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(origin + " 请求获取位置信息")
                .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                .setCancelable(false)
                .show();

        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The dialog cannot be cancelled, so result.confirm is always reached through the button
        // and the page's alert does not stay blocked. Returning true stops WebView from showing
        // its own dialog.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        builder.setTitle(message);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });

        builder.setCancelable(false);
        builder.show();

        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        builder.setTitle(message);

        // OK makes the page's confirm() return true; Cancel makes it return false.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
                dialog.dismiss();
            }
        });

        builder.setCancelable(false);
        builder.show();

        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        builder.setTitle(message);

        // The field starts blank, and the page's defaultValue is not filled in.
        final EditText input = new EditText(context);
        input.setText("");

        builder.setView(input);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                result.confirm(input.getText().toString());// 点击确定按钮之后，将输入的内容回传给网页
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                result.cancel();
            }
        });

        builder.setCancelable(false);
        builder.show();

        return true;
    }

    /**
     * The dialog is built on the UI thread, and context must be a FragmentActivity. Allow grants
     * every requested resource at once; there is no partial grant.
     */
    @Override
    @SuppressLint("NewApi")
    public void onPermissionRequest(final PermissionRequest permissionRequest) {
        ((FragmentActivity) context).runOnUiThread(new Runnable() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void run() {
                final String[] resources = permissionRequest.getResources();
                new androidx.appcompat.app.AlertDialog.Builder(context)
                        .setTitle(permissionRequest.getOrigin() + " 请求使用" + describeResources(resources))
                        .setPositiveButton("允许", (dialog, which) -> permissionRequest.grant(resources))
                        .setNegativeButton("拒绝", (dialog, which) -> permissionRequest.deny())
                        .setCancelable(false)
                        .show();
            }
        });
    }

    /**
     * Maps known resources to readable names and joins them with "、". For example, [VIDEO_CAPTURE,
     * AUDIO_CAPTURE] gives "摄像头、麦克风". Unknown resources are appended as they are, and an empty
     * array gives "".
     */
    @SuppressLint("NewApi")
    private static String describeResources(String[] resources) {
        StringBuilder sb = new StringBuilder();
        for (String resource : resources) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                sb.append("摄像头");
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                sb.append("麦克风");
            } else {
                sb.append(resource);
            }
        }
        return sb.toString();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        System.out.println("网页加载当前进度" + newProgress);
        // The threshold is strict, so progress 71 hides the layout and 70 keeps it. Nothing in
        // this class shows it again.
        if (newProgress > 70) {
            if (llload != null) {
                llload.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the space needed, in the same way as the database quota.
        quotaUpdater.updateQuota(spaceNeeded * 2);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Any earlier pending chooser is answered with null first, so it resolves as cancelled
        // instead of waiting forever.
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
        }

        acceptTypes = fileChooserParams.getAcceptTypes();
        List<String> types = Arrays.asList(acceptTypes);
        // Only these four exact types count as images. For example, "image/jpeg" alone is not
        // among them and goes to the generic file picker.
        Boolean isImage = (types.contains("image/*") || types.contains("image/jpg")
                || types.contains("image/png") || types.contains("image/bmp"));


        uploadMessageAboveL = filePathCallback;
        selectFile(isImage);

        // Returning true tells WebView that this class will call filePathCallback itself.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // In the legacy path, any accept type that contains "image" counts as an image, and
        // acceptTypes is not updated.
        Boolean isImage = acceptType.contains("image");

        uploadMessage = uploadMsg;

        selectFile(isImage);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {

        // The legacy console overload logs at info level before deferring to the superclass.
        Log.i("[子应用console]", String.format("sourceID: %s lineNumber: %d message: %s", sourceID, lineNumber,
                message));

        super.onConsoleMessage(message, lineNumber, sourceID);
    }
}
