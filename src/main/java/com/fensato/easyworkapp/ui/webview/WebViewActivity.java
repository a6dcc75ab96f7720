/*
 * Shows a web page, or raw text wrapped as HTML, inside an AgentWeb container built on a
 * BridgeWebView, plus an optional bottom sheet with app details and dialable phone numbers. The
 * static start methods put extras into an Intent. handleIntent and onNewIntent copy them into
 * fields, and initViews reads those fields to set the title, avatar and cookies, pick how to load
 * the content, and create the WebJsBridge. The lifecycle callbacks forward to AgentWeb's lifecycle
 * and report foreground and background changes to the page through the static isForeground flag.
 * Phone taps and permission denials go through runtime permission checks and custom dialogs.
 */
package com.fensato.easyworkapp.ui.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocationClient;
import com.fensato.baselibrary.base.BaseActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.sun.baselibrary.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.util.StringUtils;
import app.image.ImageLoaderManager;
import app.res.config.AppConfig;
import app.ui.binding.MainHeaderBaseBinding;
import app.jsbridge.WebJsBridge;
import app.jsbridge.DownloadWebSettings;
import app.jsbridge.ChromeClient;
import app.core.main.web.bridge.BridgeWebViewClient;
import app.download.PhoneDialer;
import app.download.AppManager;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 加载网页的Activity
 */
public class WebViewActivity extends BaseActivity<BaseViewModel, MainHeaderBaseBinding> implements View.OnClickListener {

    public AgentWeb agentWeb;
    public BridgeWebView bridgeWebView;
    /**
     * Static, so it is shared by every instance. It starts false, so the first onResume reports a
     * wake-up, and it only flips back to false in onStop when no foreground process of the app
     * remains.
     */
    public static boolean isForeground;
    /**
     * Set from the "ishttpUrl" extra, and forced to true when the URL contains a scheme. initViews
     * then uses it to choose between configuring the page and loading the text as inline HTML.
     */
    public Boolean isHttpUrl = false;
    /**
     * 0, which is also the default when the "isshowTitle" extra is absent, makes initViews call
     * hideWebContent. Any other value calls showWebContent.
     */
    public int titleVisibility = 0;
    public AMapLocationClient locationClient = null;
    /**
     * Set only by finishToHome. onDestroy reads it to decide whether to also post "backToHome".
     */
    public boolean backToHomeOnExit = false;
    /**
     * Request code passed when the rationale dialog asks for denied permissions again.
     */
    public int permissionRequestCode = 1000;
    public String bottomAvatarUrl = "";
    public String bottomTitle = "";
    public String bottomContent = "";
    public String bottomPhone = "";
    public String businessPhone = "";
    /**
     * Created at the end of initViews. onResume and onStop use it to send "0" (woken) or "1"
     * (backgrounded) to the page.
     */
    public WebJsBridge appStateReporter;
    public String webViewTitle;
    public String webViewUrl;
    public String cookie;
    /**
     * The four upload fields are filled by showUploadDialog and read by updateUploadProgress.
     * Until the dialog has been shown they stay null, and progress updates do nothing.
     */
    public Dialog uploadDialog;
    public ProgressBar uploadProgressBar;
    public TextView uploadPercentText;
    public TextView uploadingText;

    /**
     * Sets the flag before finish() so that onDestroy, which runs later, also posts "backToHome".
     */
    public void finishToHome() {
        backToHomeOnExit = true;
        finish();
    }

    /**
     * Leaves out "ishttpUrl" and "isshowTitle", so the page gets the defaults: false, upgraded to
     * true for http(s) URLs, and 0, which calls hideWebContent.
     */
    public static void startWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webViewTitle", title);
        intent.putExtra("webViewUrl", url);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context, such as the
     * application context.
     */
    public static void startWebViewWithFlags(Context context, String title, String url, Boolean isHttpUrl, int isshowTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webViewTitle", title);
        intent.putExtra("webViewUrl", url);
        intent.putExtra("ishttpUrl", isHttpUrl);
        intent.putExtra("isshowTitle", isshowTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWebViewWithAvatar(Context context, String title, String url, String bottomAvatarUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webViewTitle", title);
        intent.putExtra("webViewUrl", url);
        intent.putExtra("bottomAvatarUrl", bottomAvatarUrl);
        context.startActivity(intent);
    }

    /**
     * Maps a permission to the Chinese label shown in the denial dialogs, with each storage pair
     * and each location pair sharing one label. Any other permission returns null.
     */
    public final String getPermissionLabel(String permission) {
        String label = null;
        switch (permission) {
            case Manifest.permission.CAMERA:
                label = "相机";
                break;
            case Manifest.permission.RECORD_AUDIO:
                label = "录音";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                label = "读写手机存储";
                break;
            case Manifest.permission.CALL_PHONE:
                label = "拨打电话";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                label = "定位";
                break;
            default:
                break;
        }
        return label;
    }

    /**
     * Hides w and shows s. showWebContent does the reverse, and initViews picks between the two
     * from titleVisibility.
     */
    public void hideWebContent() {
        binding.w.setVisibility(View.GONE);
        binding.s.setVisibility(View.VISIBLE);
    }

    public void showWebContent() {
        binding.w.setVisibility(View.VISIBLE);
        binding.s.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view's timers and page activity together with the Activity.
        agentWeb.getWebLifeCycle().onPause();
    }

    /**
     * Returns true only if a running process whose name equals the package name has
     * IMPORTANCE_FOREGROUND. A null process list counts as background.
     */
    public boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.processName.equals(packageName)
                    && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Spaces are removed first so a number split by spaces still matches. For example, "138 1234
     * 5678" becomes "13812345678", which is one match and is dialed directly. If nothing matches,
     * the whole cleaned string is dialed as is. Two or more matches open a chooser list.
     */
    public final void showDialPhoneOptions(String phone) {
        phone = phone.replaceAll(" ", "").trim();
        List<String> phones = extractPhoneNumbers(phone);
        if (phones.isEmpty()) {
            phones.add(phone);
        }
        if (phones.size() == 1) {
            callPhoneWithPermission(phones.get(0));
        } else {
            String[] phoneNumbers = phones.toArray(new String[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择拨打电话");
            builder.setItems(phoneNumbers, new DialogInterface.OnClickListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callPhoneWithPermission(phoneNumbers[which]);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @SuppressLint("CheckResult")
    public final void callPhoneWithPermission(String phone) {
        new RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        PhoneDialer.dial(this, phone);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onResume() {
        try {
            // Only the first resume after the app went to the background reports "0". Later
            // resumes while the flag is true report nothing.
            if (!isForeground) {
                isForeground = true;
                Log.e("ACTIVITY", "程序从后台唤醒");
                appStateReporter.notifyAppBackground("0");
            }
            super.onResume();
            // Resumes the web view after the Activity itself has resumed.
            agentWeb.getWebLifeCycle().onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Checks the whole app process, not just this Activity. Opening another screen of the same
        // app therefore keeps isForeground true and sends no "1".
        if (!isAppForeground()) {
            isForeground = false;
            Log.e("ACTIVITY", "程序进入后台");
            appStateReporter.notifyAppBackground("1");
        }
        super.onStop();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Collects every denied permission, but only the first denied one decides which dialog to
        // show. If the system still allows a rationale for it, the dialog offers to request again.
        // Otherwise it sends the user to the app's settings page.
        if (grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {  //拒绝权限
                    deniedPermissions.add(permission);
                }
            }
            if (!deniedPermissions.isEmpty()) {
                String[] denied = deniedPermissions.toArray(new String[0]);
                if (shouldShowRequestPermissionRationale(denied[0])) {
                    showPermissionRationaleDialog(denied);
                } else {
                    showGoToSettingsDialog(denied);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // AgentWeb.back() returns true when it handled the press, for example by going back in the
        // page history. Only when it returns false does the Activity itself handle the back press.
        if (agentWeb.back()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Routes through onBackPressed so that web history is popped before the Activity
            // closes. The finish and close ids skip history and close at once.
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivFinish:
            case R.id.ivvxclose:
                finish();
                break;
            case R.id.ivvxmore:
                showBottomSheet();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in order: stop location, clear the web cache, end the web lifecycle and
        // destroy AgentWeb. Only after that are the EventBus events posted.
        if (locationClient != null) {
            locationClient.stopAssistantLocation();
        }
        if (agentWeb != null) {
            agentWeb.clearWebCache();
            agentWeb.getWebLifeCycle().onDestroy();
            agentWeb.destroy();
        }
        super.onDestroy();
        // Posted on every destroy. "backToHome" follows only when finishToHome started the exit.
        EventBus.getDefault().post("webViewClosed");
        if (backToHomeOnExit) {
            EventBus.getDefault().post("backToHome");
            backToHomeOnExit = false; // Reset the flag
        }
        webViewUrl = "";
    }

    /**
     * Refreshes the same fields as handleIntent. Nothing in this method reloads the page or resets
     * the title, so the new values take effect only where later code reads them.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            webViewTitle = intent.getStringExtra("webViewTitle");
            webViewUrl = intent.getStringExtra("webViewUrl");
            cookie = intent.getStringExtra("cookie");
            bottomAvatarUrl = intent.getStringExtra("bottomAvatarUrl");
            isHttpUrl = intent.getBooleanExtra("ishttpUrl", false);
            titleVisibility = intent.getIntExtra("isshowTitle", 0);
            if (!TextUtils.isEmpty(webViewUrl) && (webViewUrl.contains("http://") || webViewUrl.contains("https://"))) {
                isHttpUrl = true;
            }

        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void initViews(Bundle savedInstanceState) {
        // Runs the overridden setTitle, which also colors the status bar and shortens long titles.
        setTitle(webViewTitle); //设置了title颜色
        StatusBarUtil.setTransparent(this);
        if (!StringUtils.isEmpty(bottomAvatarUrl)) {
            // A value without a scheme is treated as a path and prefixed with AppConfig.appName. A
            // full http(s) URL is used as is.
            if (!bottomAvatarUrl.contains("http://") && !bottomAvatarUrl.contains("https://")) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(this, AppConfig.appName + bottomAvatarUrl, R.drawable.img_default, binding.p);
            } else {
                ImageLoaderManager.getInstance().displayWithPlaceholder(this, bottomAvatarUrl, R.drawable.img_default, binding.p);
            }
        }
        if (!StringUtils.isEmpty(cookie)) {
            // Each ';'-separated part is synced as its own cookie for webViewUrl before AgentWeb
            // loads it. For example, "a=1;b=2" gives two calls.
            String[] cookies = cookie.split(";");
            for (String c : cookies) {
                AgentWebConfig.syncCookie(webViewUrl, c);
            }
        }
        // The BridgeWebView is created first because it is passed both as AgentWeb's WebView and
        // to BridgeWebViewClient. That way the page and the bridge share one instance.
        bridgeWebView = new BridgeWebView(this);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.m, new FrameLayout.LayoutParams(-1, -1))
                //传入AgentWeb 的父控件。
                .useDefaultIndicator(ContextCompat.getColor(this, cn.org.bjca.unifysdk.R.color.colorAccent))// 使用默认进度条
                .setAgentWebWebSettings(new DownloadWebSettings())
                .setWebChromeClient(new ChromeClient(this))
                .setWebViewClient(new BridgeWebViewClient(bridgeWebView, binding.t))
                .setWebView(bridgeWebView)
                .createAgentWeb()
                .ready()//设置 WebSettings。
                .go(webViewUrl);
        getResources().getDrawable(R.drawable.login_welcome);
        Handler handler = new Handler();
        // Hides t 4000 ms after the page load starts, whether or not loading has finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.t.setVisibility(View.GONE);//设置显示时间
            }
        }, 4000);
        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        // Compatibility mode lets an https page load some http sub-resources on API 21 and above,
        // where mixed content is blocked by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 适配5.0不允许http和https混合使用情况
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // webViewUrl must be non-null here. A value starting with "http", which also covers
        // "https", or with "file" gets full settings. So does anything flagged as isHttpUrl. Any
        // other text is wrapped as "<html>text</html>" and loaded as inline data with a null base
        // URL, and configureWebSettings is not applied to it.
        if (webViewUrl.startsWith("http") || webViewUrl.startsWith("https") || webViewUrl.startsWith("file")) {
            configureWebSettings(webSettings);
        } else {
            if (isHttpUrl) {
                configureWebSettings(webSettings);
            } else {
                String loadLocalDataUrl = "<html>" + webViewUrl + "</html>";
                agentWeb.getUrlLoader().loadDataWithBaseURL(null, loadLocalDataUrl, "text/html", "UTF-8", null);
                // 如果不需要其他对WebView的设置，可以直接使用loadDataWithBaseURL()或者loadData()的方法加载本地Html页面。
            }
        }
        // Created after the content is loaded. It bridges the activity, a main-thread Handler and
        // the web view.
        appStateReporter = new WebJsBridge(this,new Handler(Looper.getMainLooper()),agentWeb,bridgeWebView);
        binding.n.setOnClickListener(this);
        binding.o.setOnClickListener(this);
        binding.q.setOnClickListener(this);
        binding.r.setOnClickListener(this);
        if (titleVisibility == 0) {
            hideWebContent();
        } else {
            showWebContent();
        }
    }
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置状态栏颜色
            window.setStatusBarColor(Color.parseColor("#dfedfe"));
        }
        CharSequence substring = title;
        // Keeps at most 10 characters and adds "...". For example, a 12-character title
        // "ABCDEFGHIJKL" shows as "ABCDEFGHIJ...". A title of 10 characters or fewer is shown
        // unchanged.
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            substring = title.toString().substring(0, 10) + "...";
        }
        binding.v.setText(substring);
    }


    /**
     * Enables JavaScript, DOM storage, the database, zoom with hidden controls and geolocation.
     * File access is allowed while file-URL pages may not reach other files or origins. The
     * database and app cache paths point to private app directories, and the app cache is capped
     * at 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    public final void configureWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        webSettings.setGeolocationEnabled(true);//启用定位
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        // 缩放操作
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        // 设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webSettings.setDomStorageEnabled(true); //设置适应Html5的一些方法
        webSettings.setDatabaseEnabled(true); //支持数据库
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        // 应用缓存 Caches 缓存
        webSettings.setAppCacheEnabled(true);
        // 设置 Application Caches 缓存路径
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheMaxSize(50 * 1024 * 1024); // 50MB
    }

    /**
     * Overwrites only the keys present, so fields whose keys are missing keep their old values. A
     * key that maps to null sets its field to null. showBottomSheet reads these fields each time
     * it opens, so changes appear the next time the sheet is shown.
     */
    public void applyBottomParams(Map<String, String> params) {
        if (params != null) {
            if (params.containsKey("bottomAvatarUrl")) {
                bottomAvatarUrl = params.get("bottomAvatarUrl");
            }
            if (params.containsKey("bottomTitle")) {
                bottomTitle = params.get("bottomTitle");
            }
            if (params.containsKey("bottomContent")) {
                bottomContent = params.get("bottomContent");
            }
            if (params.containsKey("businessPhone")) {
                businessPhone = params.get("businessPhone");
            }
            if (params.containsKey("bottomPhone")) {
                bottomPhone = params.get("bottomPhone");
            }
        }
    }

    public final void showBottomSheet() {
        // The sheet is shown before its views are filled, and it closes only through its close
        // button or back, not by a touch outside.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.bottom_sheet_layout, null);
        ImageView avatarOnline = layout.findViewById(R.id.avtarOnline);
        TextView titleOnline = layout.findViewById(R.id.tv_title);
        TextView contentOnline = layout.findViewById(R.id.tvContent);
        TextView businessPhone = layout.findViewById(R.id.businessPhone);
        TextView consultationPhone = layout.findViewById(R.id.consultationPhone);
        TextView close = layout.findViewById(R.id.tvClose);
        bottomSheetDialog.setContentView(layout);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
        if (!StringUtils.isEmpty(bottomAvatarUrl)) {
            if (!bottomAvatarUrl.contains("http://") && !bottomAvatarUrl.contains("https://")) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(this, AppConfig.appName + bottomAvatarUrl, R.drawable.img_default, avatarOnline);
            } else {
                ImageLoaderManager.getInstance().displayWithPlaceholder(this, bottomAvatarUrl, R.drawable.img_default, avatarOnline);
            }
        }
        // The title falls back from bottomTitle to webViewTitle, and then to an empty string.
        if (!StringUtils.isEmpty(bottomTitle)) {
            titleOnline.setText(bottomTitle);
        } else if (!StringUtils.isEmpty(webViewTitle)) {
            titleOnline.setText(webViewTitle);
        } else {
            titleOnline.setText("");
        }
        if (!StringUtils.isEmpty(bottomContent)) {
            contentOnline.setText("应用介绍:" + bottomContent);
        } else {
            contentOnline.setText("应用介绍:");
        }
        consultationPhone.setText(StringUtils.isEmpty(bottomPhone) ? "" : bottomPhone);
        // The local TextView named businessPhone hides the field, so the field is reached through
        // WebViewActivity.this.
        businessPhone.setText(!StringUtils.isEmpty(WebViewActivity.this.businessPhone) ? WebViewActivity.this.businessPhone : "");
        close.setOnClickListener(v -> bottomSheetDialog.cancel());
        consultationPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on an empty number are ignored. Otherwise the number goes through
                // showDialPhoneOptions, which may offer a choice when the text holds several
                // numbers.
                if (StringUtils.isEmpty(bottomPhone)) {
                    return;
                }
                showDialPhoneOptions(bottomPhone);
            }
        });
        businessPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(WebViewActivity.this.businessPhone)) {
                    return;
                }
                showDialPhoneOptions(WebViewActivity.this.businessPhone);
            }
        });
    }

    /**
     * Mobile numbers are 11 digits: a 1, a digit from 3 to 9, then nine digits. Landlines are a
     * 3-digit area code with an 8-digit number, or a 4-digit code with a 7- or 8-digit number,
     * each with an optional "-" and 1 to 4 digit extension. All mobile matches come before all
     * landline matches, and duplicates are kept. For example, "13812345678,010-12345678-12" gives
     * ["13812345678", "010-12345678-12"].
     */
    public static List<String> extractPhoneNumbers(String s) {
        List<String> phoneNumbers = new ArrayList<>();

        // 匹配手机号码
        Pattern mobilePattern = Pattern.compile("1[3-9]\\d{9}");
        Matcher mobileMatcher = mobilePattern.matcher(s);
        while (mobileMatcher.find()) {
            phoneNumbers.add(mobileMatcher.group());
        }

        // 匹配座机区号-固定电话号码
        Pattern landlinePattern = Pattern.compile("(0\\d{2}-\\d{8}(-\\d{1,4})?)|(0\\d{3}-\\d{7,8}(-\\d{1,4})?)");
        Matcher landlineMatcher = landlinePattern.matcher(s);
        while (landlineMatcher.find()) {
            phoneNumbers.add(landlineMatcher.group());
        }

        return phoneNumbers;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @SuppressLint("RestrictedApi")
    public final void showPermissionRationaleDialog(@NonNull String[] permissions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_update_download, null);
        builder.setView(inflate, 0, 0, 0, 0);
        TextView goToSet = inflate.findViewById(R.id.tvCancle);
        TextView noLongerTips = inflate.findViewById(R.id.tvOk);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_content = inflate.findViewById(R.id.tvContent);
        tv_title.setVisibility(View.GONE);
        goToSet.setText("去设置");
        tv_content.setText("权限被拒绝将无法使用，请在设置-应用-示例应用-权限中开启"
                + getPermissionLabel(permissions[0]) + "权限，以正常使用相关功能");
        builder.setCancelable(false);
        builder.create();
        AlertDialog alertDialog = builder.show();
        Window dialogWindow = alertDialog.getWindow();
        // Removes the dialog window's default background so that only the inflated layout is
        // drawn.
        dialogWindow.getDecorView().setBackground(null);

        goToSet.setOnClickListener(new View.OnClickListener() {  //去设置
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                requestPermissions(permissions, permissionRequestCode);
            }
        });

        noLongerTips.setOnClickListener(new View.OnClickListener() {  //取消
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @SuppressLint("RestrictedApi")
    public final void showGoToSettingsDialog(@NonNull String[] permissions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_update_download, null);
        builder.setView(inflate, 0, 0, 0, 0);
        TextView goToSet = inflate.findViewById(R.id.tvCancle);
        TextView noLongerTips = inflate.findViewById(R.id.tvOk);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_content = inflate.findViewById(R.id.tvContent);
        tv_title.setVisibility(View.GONE);
        goToSet.setText("去设置");
        tv_content.setText("权限被拒绝将无法使用，请在设置-应用-示例应用-权限中开启"
                + getPermissionLabel(permissions[0]) + "权限，以正常使用相关功能");
        builder.setCancelable(false);
        builder.create();
        AlertDialog alertDialog = builder.show();
        Window dialogWindow = alertDialog.getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setBackground(null);

        goToSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                AppManager.INSTANCE.openAppManagement(WebViewActivity.this);
            }
        });

        noLongerTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent != null) {
            webViewTitle = intent.getStringExtra("webViewTitle");
            webViewUrl = intent.getStringExtra("webViewUrl");
            cookie = intent.getStringExtra("cookie");
            bottomAvatarUrl = intent.getStringExtra("bottomAvatarUrl");
            isHttpUrl = intent.getBooleanExtra("ishttpUrl", false);
            titleVisibility = intent.getIntExtra("isshowTitle", 0);
            if (!TextUtils.isEmpty(webViewUrl) && (webViewUrl.contains("http://") || webViewUrl.contains("https://"))) {
                isHttpUrl = true;
            }
        }
    }

    @SuppressLint("RestrictedApi")
    public void showUploadDialog() {
        // Initialize and configure the uploadDialog (similar to other AlertDialog implementations)
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_upload_dialog, null);
        builder.setView(inflate, 0, 0, 0, 0);
        // Set cancelable to false to prevent dismissing the uploadDialog
        builder.setCancelable(false);

        uploadDialog = builder.create();

        // Find the ProgressBar and TextView in the uploadDialog layout
        uploadProgressBar = inflate.findViewById(R.id.progressBar);
        uploadingText = inflate.findViewById(R.id.uploadingText);
        uploadingText.setText("正在上传中...");
        uploadPercentText = inflate.findViewById(R.id.uploadPercent);

        // Show the uploadDialog
        uploadDialog.show();
    }

    /**
     * For example, 45 sets the bar to 45 and the text to "45%". The dialog is dismissed only at
     * exactly 100, so a higher value leaves it open.
     */
    public void updateUploadProgress(int progress) {
        if (uploadProgressBar != null) {
            uploadProgressBar.setProgress(progress);
        }
        if (uploadPercentText != null) {
            uploadPercentText.setText(progress + "%");
        }
        if (progress == 100) {
            if (uploadDialog != null) {
                uploadDialog.dismiss();
            }
        }
    }

}
