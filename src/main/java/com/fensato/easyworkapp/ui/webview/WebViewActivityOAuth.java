/*
 * Hosts an OAuth sign-in page in a WebView and hands off to the main screen once a login succeeds.
 * initViews checks the installed version and the signing certificate, builds the authorize URL in
 * sb with the stored session token, and loads it once the privacy terms have been accepted. The
 * WebViewClient catches navigation to the portal redirect path, takes its code query parameter and
 * passes it to LoginViewModel; a true result leads to startMainActivity, which forwards any
 * notification details that handleNotificationIntent parsed. Network changes reported between
 * onStart and onStop switch a no-network view on or off and reload sb, unless a code login is
 * running.
 */
package com.fensato.easyworkapp.ui.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import cn.jiguang.api.utils.JCollectionAuth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fensato.baselibrary.base.BaseActivity;
import com.fensato.easyworkapp.R;
import com.fensato.easyworkapp.module.UserInfo;
import com.fensato.easyworkapp.ui.MainActivity;
import com.fensato.easyworkapp.ui.TcSupportActivity;
import com.jaeger.library.StatusBarUtil;

import app.util.ActivityStack;
import app.util.SignatureUtils;
import app.util.AppSession;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.res.config.AppConfig;
import app.ui.binding.WebViewActivityBinding;
import app.download.NetworkMonitor;
import app.download.NetworkStatus;
import app.download.NetworkChecker;
import app.download.UserStore;
import app.download.AppSettings;
import app.download.AppManager;
import app.widget.dialog.PrivacyDialog;
import app.viewmodel2.LoginViewModel;
import app.viewmodel.BaseViewModel;

import java.io.File;
import java.util.Stack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Inflates activity_redirect_webview through WebViewActivityBinding and implements
 * NetworkStateListener so that NetworkMonitor can report connectivity changes to
 * onNetworkStateChanged.
 */
public class WebViewActivityOAuth extends BaseActivity<BaseViewModel, WebViewActivityBinding> implements View.OnClickListener, NetworkMonitor.NetworkStateListener {

    /**
     * Back first steps through the WebView history. With no history left it calls finish() and
     * still passes the key to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.binding.webView.canGoBack()) {
                this.binding.webView.goBack();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * These four fields are filled by handleNotificationIntent and read by startMainActivity.
     * pushType stays 0 when the payload has no type.
     */
    public String notifyContent = null;
    public String extrasJson = null;
    public String redirectUrl = null;
    public int pushType = 0;
    /**
     * Takes the notification payload from the intent's data URI string and falls back to the
     * JMessageExtra extra. It parses the payload as JSON for n_title and n_content, then parses
     * n_extras, a nested JSON string, for type and redirect_url. A parse failure is printed, and
     * any fields set before the failure keep their values.
     */
    public final void handleNotificationIntent() {
        String notificationData;
        JSONObject jsonObject;
        JSONObject parseObject;
        Log.d("jgpush", "用户点击打开了通知");
        if (getIntent().getData() != null) {
            notificationData = getIntent().getData().toString();
        } else {
            notificationData = null;
        }
        if (TextUtils.isEmpty(notificationData) && getIntent().getExtras() != null) {
            notificationData = getIntent().getExtras().getString("JMessageExtra");
        }

        if (!TextUtils.isEmpty(notificationData)) {
            try {
                JSONObject jpushMessageExtra = JSON.parseObject(notificationData);// 解析极光消息额外参数
                if (!TextUtils.isEmpty(notificationData)) {
                    parseObject = JSON.parseObject(notificationData);// 解析额外参数
                    notifyTitle = parseObject.getString("n_title");// 获取通知标题
                    notifyContent = parseObject.getString("n_content");// 获取通知内容
                }
                // n_extras holds JSON as text, so it needs a second parse below. getIntValue
                // returns 0 when type is absent.
                extrasJson = jpushMessageExtra.getString("n_extras");// 获取通知附加数据,注意这里是下划线
                if (!TextUtils.isEmpty(extrasJson)) {
                    jsonObject = com.alibaba.fastjson.JSON.parseObject(extrasJson);
                    pushType = jsonObject.getIntValue("type");
                    redirectUrl = jsonObject.getString("redirect_url");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Stack<Activity> activityStack = ActivityStack.getInstance().getStack();//获取栈数据
            // The code only jumps straight to the main screen when another activity is already on
            // the stack. With only this activity on the stack, the parsed fields stay set and are
            // used later, when a successful login calls startMainActivity.
            if (!activityStack.isEmpty() && activityStack.size() > 1) {

                startMainActivity();
            }
        }
    }

    // 定义一个StringBuilder类来接收拼接的Token
    public StringBuilder sb;

    /**
     * Deletes the whole cache directory tree, including the directory itself, through
     * deleteRecursive. Any exception is printed and swallowed, so callers carry on whatever the
     * result.
     */
    public void clearCacheSafely(Context context) {
        try {
            File cacheDir = context.getCacheDir();
            deleteRecursive(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Both branches finish this activity, so Back from the next screen does not return to the
     * login page. The special package opens TcSupportActivity with no transition animation. Every
     * other package opens MainActivity with the push type, and adds the redirect extras only when
     * a redirect URL was parsed.
     */
    public final void startMainActivity() {
        // 如果是测试壳子
        String pkg = getPackageName();

        if (pkg.equals("com.fensato.sccdworkapp.test")) {
            startActivity(new Intent(this, TcSupportActivity.class));
            overridePendingTransition(0, 0);
            finish();
        } else {
            System.out.println("5---->" + System.currentTimeMillis());
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("type", pushType);
            if (!TextUtils.isEmpty(redirectUrl)) {
                // The token is appended only to portal URLs, so links to other hosts are forwarded
                // unchanged.
                if (!TextUtils.isEmpty(redirectUrl) && isPortalUrl(redirectUrl)) {
                    redirectUrl = AppManager.INSTANCE.appendTokenToUrl(redirectUrl);
                }
                i.putExtra("mUrl", redirectUrl);
                i.putExtra("mTitle", notifyTitle);
                i.putExtra("mContent", notifyContent);
                // 通知主Activity实现跳转
            }
            startActivity(i);
            finish();
            return;
        }

    }

    /**
     * Accepts only http or https URLs whose port is 9091 and whose host is one of the two portal
     * hosts. Example: an https URL for the portal host with no explicit port gives getPort() of -1
     * and returns false. An ftp URL returns false before the host is checked.
     */
    private boolean isPortalUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = uri.getHost();
        return uri.getPort() == 9091
                && ("portal.example".equalsIgnoreCase(host) || "203.0.113.10".equals(host));
    }

    /**
     * Counts taps on the splash view. The click handler resets it to 0 on the fifth tap.
     */
    public int logoClickCount = 0;

    /**
     * Works depth first, because File.delete fails on a directory that still has entries, so
     * children go before their parent. It stops at the first child that fails and returns false,
     * leaving the remaining siblings in place. A plain file goes straight to delete().
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * 通知标题
     */
    public String notifyTitle;

    /**
     * A status code of -1 is treated as disconnected, and any other code as connected. View
     * changes are posted with runOnUiThread so they run on the main thread whichever thread the
     * monitor calls from.
     */
    @Override
    public void onNetworkStateChanged(boolean isConnected, @Nullable NetworkStatus status) {

        System.out.println("\n网络变化通知：status=$networkStatus.status, desc=$networkStatus.desc");

        // 处理网络状态变化的逻辑

        if (status.getCode() == -1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.noNetworkView.setVisibility(View.VISIBLE);
                    binding.webView.setVisibility(View.GONE);
                    binding.tvStatus.setVisibility(View.GONE);


                    // Tapping the no-network view opens the system wireless settings.
                    binding.noNetworkView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NotNull View v) {
                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    });
                }
            });
        } else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When the connection comes back, a timeout dialog that is still showing is
                    // closed.
                    if (loginDialog != null && loginDialog.isShowing()) {
                        loginDialog.dismiss();
                    }
                    binding.noNetworkView.setVisibility(View.GONE);
                    binding.webView.setVisibility(View.VISIBLE);
                    binding.tvStatus.setVisibility(View.VISIBLE);
                    // The reload needs both the stored consent flag and no code login in progress.
                    // Without the loginInProgress check, a reconnect during
                    // LoginViewModel.loginByCode would reload the authorize page and restart the
                    // flow.
                    if (!loginInProgress && AppSession.INSTANCE.getBoolean(WebViewActivityOAuth.this, "isAgree", false)) {
                        binding.webView.loadUrl(sb.toString());
                    }
                }
            });

        }

    }

    /**
     * Holds the dialog most recently built by showLoginTimeoutDialog, so that connectivity
     * handling can dismiss it.
     */
    public AlertDialog loginDialog;

    /**
     * Set when a redirect code is handed to the view model, and cleared only when that login
     * reports false.
     */
    private boolean loginInProgress = false;


    /**
     * When the intent carries isClear=true, cookies and WebView storage are wiped before the page
     * is loaded.
     */
    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

        if (intent != null) {
            boolean isClear = intent.getBooleanExtra("isClear", false);
            if (isClear) {
                clearWebViewData(this);
            }
        }
    }

    /**
     * Besides returning the layout, this calls AppSettings init(1) as a side effect each time the
     * base class asks for the layout.
     */
    @Override
    public int getLayoutId() {
        AppSettings.getInstance().init(1);
        return R.layout.activity_redirect_webview;
    }

    /**
     * Lollipop and later remove cookies asynchronously with no callback, while older releases go
     * through CookieSyncManager. A temporary WebView is used only to call clearCache(true), which
     * also clears disk files, and is then destroyed. Last, entries under the app_webview directory
     * beside the cache directory are pruned.
     */
    public final void clearWebViewData(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(null);
            } else {
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }

            WebView view = new WebView(context);
            view.clearCache(true);
            view.destroy();
            File webviewDir = new File(context.getCacheDir().getParent() + "/app_webview");
            // Using the current time as the cutoff selects every file last modified before this
            // call.
            long now = System.currentTimeMillis();
            this.deleteOldFiles(webviewDir, now);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns how many entries were deleted. Subdirectories are pruned first, so a directory can
     * be removed in the same pass when it is empty and older than the cutoff. An exception ends
     * the loop but keeps the count gathered so far, and a null or non-directory argument returns
     * 0. Example: a folder with two files from before the cutoff and one written after it returns
     * 2.
     */
    public final int deleteOldFiles(File fileOrDirectory, long olderThan) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            int deletedCount = 0;

            try {
                File[] files = fileOrDirectory.listFiles();
                int index = 0;
                int length = files.length;

                while (index < length) {
                    File file = files[index];

                    if (file.isDirectory()) {
                        deletedCount += this.deleteOldFiles(file, olderThan);
                    }

                    if (file.lastModified() < olderThan && file.delete()) {
                        ++deletedCount;
                    }

                    ++index;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return deletedCount;
        } else {
            return 0;
        }
    }


    /**
     * JavaScript and DOM storage are enabled for the login page. The wide viewport and overview
     * mode fit the page to the screen width, pinch zoom works with the on-screen controls hidden,
     * and LOAD_NO_CACHE fetches every resource from the network.
     */
    public final void configureWebSettings() {
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }


    public final void setupWebViewClient() {
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errCode, String desc, String url) {
                super.onReceivedError(view, errCode, desc, url);
                // Only connect, host-lookup and timeout failures are handled here. Each one blanks
                // the page and clears the cache, and the timeout dialog is shown for host-lookup
                // and timeout failures but not for connect failures.
                if (errCode == WebViewClient.ERROR_CONNECT              ||      // -6 连接服务器失败
                        errCode == WebViewClient.ERROR_HOST_LOOKUP         ||      // -2 无法连接到服务器
                        errCode == WebViewClient.ERROR_TIMEOUT             ) {      // -8 连接超时
                    // 隐藏web浏览
                    view.loadUrl("about:blank");

                    if (errCode != WebViewClient.ERROR_CONNECT) {
                        showLoginTimeoutDialog(WebViewActivityOAuth.this);
                    }

                    // 清除缓存
                    WebViewActivityOAuth temp = WebViewActivityOAuth.this;
                    clearCacheSafely(temp);
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();
                // Only a main-frame HTTP error blanks the page. Failed sub-resources leave the
                // page on screen.
                if (request.isForMainFrame()) {
                    view.loadUrl("about:blank");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so the page does not display.
                handler.cancel();
            }

            // Returning true stops the WebView from loading the URL itself. Other URLs are then
            // loaded explicitly, and the redirect URL is never loaded at all. The status text is
            // hidden on every navigation and shown again only while a code login runs.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                binding.tvStatus.setVisibility(View.INVISIBLE);
                if (url.startsWith("https://portal.example:9091/redirect") || url.startsWith("https://203.0.113.10:9091/redirect")) {
                    String code = uri.getQueryParameter("code");
                    System.out.println(code);
                    // A redirect with no code leaves the current page and the hidden status text
                    // as they are.
                    if (!StringUtils.isEmpty(code)) {
                        // The flag is set before the asynchronous login starts, so network
                        // callbacks do not reload sb in the meantime.
                        loginInProgress = true;
                        LoginViewModel loginViewModel = createViewModel(LoginViewModel.class);
                        binding.tvStatus.setVisibility(View.VISIBLE);
                        binding.tvStatus.setText("登录中...");
                        // The result is observed with this activity as lifecycle owner, so updates
                        // stop once the activity is destroyed.
                        loginViewModel.loginByCode(WebViewActivityOAuth.this, code).observe(WebViewActivityOAuth.this, new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean o) {
                                //数据绑定，登录成功才能执行以下代码。
                                if (o) {
                                    binding.loadingView.setVisibility(View.INVISIBLE);
                                    dismissLoadingDialog();

                                    startMainActivity();
                                } else {
                                    // Clearing the flag lets the next reconnect reload the
                                    // authorize page. On success the flag stays set because
                                    // startMainActivity finishes the activity.
                                    loginInProgress = false;
                                }
                            }
                        });
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        };

        binding.webView.setWebViewClient(client);
    }

    /**
     * Builds a dialog from custom_common_dialog that cannot be dismissed from outside, and keeps
     * it in loginDialog. The cancel button opens this app's system details page and finishes only
     * if that page fails to open. The confirm button clears the cache directory and finishes.
     */
    @SuppressLint("RestrictedApi")
    public void showLoginTimeoutDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 加载自定义布局
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_common_dialog, null);
        builder.setView(dialogView, 0, 0, 0, 0);

        // 初始化布局中的控件
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);
        TextView btnConfirm = dialogView.findViewById(R.id.btn_confirm);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);
        tvTitle.setVisibility(View.GONE);
        // 设置文本内容
        btnCancel.setText("清除缓存重试");
        btnConfirm.setText("稍后重试");
        tvMessage.setText("页面登录超时！");
        // 禁止点击外部关闭弹窗
        builder.setCancelable(false);
        // 创建并显示弹窗
        loginDialog = builder.create();
        loginDialog.show();
        //去掉背景
        Window window = loginDialog.getWindow();
        // The window background is cleared after show(), so only the custom layout's own
        // background is visible.
        final View decorView = window.getDecorView();
        decorView.setBackground(null);
        // 设置按钮点击事件
        btnCancel.setOnClickListener(v -> {
            // 点击Cancel时关闭弹窗

            loginDialog.dismiss();

            try {
                // 尝试跳转到当前应用的详细设置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName()); // 获取当前应用的包名
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                // 捕获异常并显示提示
                ToastUtils.showToast("无法打开设置页面");
                finish();
            }
        });

        btnConfirm.setOnClickListener(v -> {
            // 点击确认时执行自定义逻辑并关闭弹窗
            loginDialog.dismiss();
            // 清除缓存
            WebViewActivityOAuth temp = WebViewActivityOAuth.this;
            clearCacheSafely(temp);
            finish();
        });
    }

    /**
     * Clicks are received here but no view id triggers any action.
     */
    @Override
    public void onClick(View v) {
        v.getId();
    }
    /**
     * Order matters: the splash is sized and the status bar made transparent, then the version and
     * signature checks may end the process, and only after that is the WebView configured, the URL
     * built and the page loaded behind the consent gate.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews(Bundle savedInstanceState) {

        ((WebViewActivityBinding) binding).webView.setBackgroundColor(Color.TRANSPARENT);
        System.out.println("1---->" + System.currentTimeMillis());

        //获取全屏高度
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        // getRealSize includes the system bars, so with the transparent status bar the splash
        // covers the whole physical screen.
        int bottomY = point.y;
        int widthPixels = point.x;

        ((WebViewActivityBinding) binding).splashView.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, bottomY));

        //设置透明状态栏简单一句话，校正控件位置
        StatusBarUtil.setTransparent(this);

        String pkgName = getPackageName();
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(pkgName, 0);

            //获取应用当前版本名称、编号
            String appVersionName = pi.versionName;
            int appBuildNumber = pi.versionCode;

            String appVersionCode = appBuildNumber + "";

            // Compares manifest meta-data with the installed package info and ends the process on
            // a mismatch. An empty VERSION_NAME or VERSIONCODE entry skips that comparison.
            // Example: VERSIONCODE "12" against versionCode 13 gives "13", which differs, so the
            // app exits.
            if ((!StringUtils.isEmpty(readMetaData("VERSION_NAME")) && !appVersionName.equals(readMetaData("VERSION_NAME"))) ||
                    (!StringUtils.isEmpty(readMetaData("VERSIONCODE")) && !appVersionCode.equals(readMetaData("VERSIONCODE")))) {
                ToastUtils.showToast("应用版本号被篡改强制退出");
                System.exit(0);
            }
            // The dots are stripped before parsing. Example: "1.2.3" becomes "123" and then 123.
            String currentVersionName = appVersionName.replaceAll("\\.", "");

            Integer currentVersionNameInt = Integer.parseInt(currentVersionName);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ///上线时，应用签名校验校验
        String md5 = SignatureUtils.getSignatureMd5(this, getPackageName());

        // The process exits when the MD5 of the signing certificate differs from the fixed
        // expected value.
        if (!md5.equals("e10536292838c810c10bee01d2a70c43")) {
            ToastUtils.showToast("应用签名错误强制退出");
            System.exit(0);
        }
        System.out.println("应用MD5签名" + md5);


        //构建webView的点击
        System.out.println("2---->" + System.currentTimeMillis());
        this.configureWebSettings();
        this.setupWebViewClient();

        //1．获取code
        if (AppConfig.appName.equals("https://203.0.113.10:9091")) {
            // The match on AppConfig.appName picks the authorize URL whose redirect_uri points at
            // the same host. Both strings end with an empty iPlanetDirectoryPro parameter so that
            // the token can be appended.
            sb = new StringBuilder("https://portal.example:9091/am/oauth2/authorize?service=initService&response_type=code&client_id=YOUR_TEST_CLIENT_ID&scope=uid+cn+userIdCode+tokenId&redirect_uri=https://203.0.113.10:9091/redirect&decision=Allow&iPlanetDirectoryPro=");
        } else {
            sb = new StringBuilder("https://portal.example:9091/am/oauth2/authorize?service=initService&response_type=code&client_id=YOUR_CLIENT_ID&scope=uid+cn+userIdCode+tokenId&redirect_uri=https://portal.example:9091/redirect&decision=Allow&iPlanetDirectoryPro=");
        }
        UserInfo user = UserStore.INSTANCE.getUserInfo();

        // The token is appended only when a user is stored and has a non-empty token id. Otherwise
        // the parameter stays empty.
        if (user != null && !StringUtils.isEmpty(user.getToken_id())) {
            sb.append(user.getToken_id());
            ((WebViewActivityBinding) binding).tvStatus.setVisibility(View.VISIBLE);
            ((WebViewActivityBinding) binding).tvStatus.setText("用户认证中...");
        }


        // This first check sets up the views itself, because NetworkMonitor only starts reporting
        // after onStart registers this activity.
        if (!NetworkChecker.INSTANCE.isConnected(this)) {
            ((WebViewActivityBinding) binding).noNetworkView.setVisibility(View.VISIBLE);
            ((WebViewActivityBinding) binding).webView.setVisibility(View.GONE);
            ((WebViewActivityBinding) binding).tvStatus.setVisibility(View.GONE);

            ((WebViewActivityBinding) binding).noNetworkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NotNull View v) {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
            });
        } else {

            ((WebViewActivityBinding) binding).noNetworkView.setVisibility(View.GONE);
            ((WebViewActivityBinding) binding).webView.setVisibility(View.VISIBLE);

            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        }
        // Logs only up to and including "iPlanetDirectoryPro=", so the appended token is left out
        // of the output. The index plus the parameter's length cuts the string just after the '='.
        System.out.println(sb.substring(0, sb.indexOf("iPlanetDirectoryPro=") + "iPlanetDirectoryPro=".length()));


        // On first run the privacy dialog decides. Agreeing stores isAgree, grants the push
        // library its collection consent, handles the launch intent and loads the page, while
        // refusing finishes the activity. Later launches do the same three steps at once, and the
        // same flag also controls reloads in onNetworkStateChanged.
        if (!AppSession.INSTANCE.getBoolean(this, "isAgree", false)) {
            PrivacyDialog customDialog = new PrivacyDialog(this,
                    new PrivacyDialog.AgreeListener() {
                        @Override
                        public void onAgree() {

                            JCollectionAuth.setAuth(WebViewActivityOAuth.this ,true);
                            AppSession.INSTANCE.putBoolean(WebViewActivityOAuth.this, "isAgree", true);
                            handleNotificationIntent();
                            ((WebViewActivityBinding) binding).webView.loadUrl(sb.toString());
                        }
                    },
                    new PrivacyDialog.RefuseListener() {
                        @Override
                        public void onRefuse() {
                            finish();
                        }
                    },
                    new PrivacyDialog.UserAgreementListener() {

                        @Override
                        public void onUserAgreement() {
                            // The agreement and statement pages open in WebViewAlterInfoActivity
                            // while the privacy dialog stays in place.
                            WebViewAlterInfoActivity.start(WebViewActivityOAuth.this, "用户协议", "https://portal.example:9091/supervision/用户协议.html");
                        }
                    },
                    new PrivacyDialog.PrivacyStatementListener() {

                        @Override
                        public void onPrivacyStatement() {
                            WebViewAlterInfoActivity.start(WebViewActivityOAuth.this, "隐私声明", "https://portal.example:9091/supervision/隐私声明.html");
                        }
                    });
            customDialog.show();
        } else {
            JCollectionAuth.setAuth(this ,true);
            handleNotificationIntent();
            ((WebViewActivityBinding) binding).webView.loadUrl(sb.toString());
        }


        System.out.println("3---->" + System.currentTimeMillis());

        ((WebViewActivityBinding) binding).splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoClickCount++;

                // Five taps copy the full authorize URL, token included, to the clipboard, and the
                // counter then starts over.
                if (logoClickCount == 5) {
                    logoClickCount = 0; // 重置计数器

                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("label", sb.toString());
                        clipboard.setPrimaryClip(clip);

                        ToastUtils.showToast("已复制到剪贴板");
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the manifest meta-data string for key. It returns "" when the package lookup fails,
     * and null when the key is absent or holds a value that is not a string, because
     * Bundle.getString does not convert types.
     */
    public final String readMetaData(String key) {
        String metaData = null;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            metaData = ai.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            metaData = "";
        }
        return metaData;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means connectivity changes are only
        // received while the activity is visible, so a reconnect while it is stopped does not
        // reload the page.
        NetworkMonitor.register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkMonitor.unregister(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }
}
