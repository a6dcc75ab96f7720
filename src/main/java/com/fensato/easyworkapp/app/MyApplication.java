/*
 * Application entry point that wires up app-wide services in onCreate: a scheduler helper, network
 * monitoring, activity lifecycle tracking, a font scale loaded through SpUtils, crash handling,
 * Bugly crash reporting and JPush. The lifecycle callbacks record the current activity and an
 * activity stack, and force the stored font scale onto each new activity. They also count started
 * activities to flag when the app goes to the background, and launch WebViewActivityOAuth while
 * the AppSettings state is 0. instance2 is the static handle that other code, such as
 * CrashHandler, uses as a Context, and it is null until onCreate sets it.
 */
package com.fensato.easyworkapp.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.lifecycle.MutableLiveData;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.fensato.baselibrary.IApp;
import com.fensato.easyworkapp.ui.webview.WebViewActivityOAuth;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.bugly.crashreport.CrashReport;

import app.util.RxSchedulers;
import app.util.ActivityStack;
import app.util.ActivityTracker;
import app.util.AppSession;
import app.util.SpUtils;
import app.download.AppSettings;
import app.download.NetworkMonitor;

public class MyApplication extends IApp {

    static {
        new MutableLiveData<>("");
    }

    public float fontScale;

    /**
     * Set in onCreate; getInstance2 and loadFontScale depend on it, so before then they return
     * null and the fallback of 1 respectively.
     */
    public static MyApplication instance2;
    // 统计 Activity 数量
    public int startedActivityCount = 0;
    // 记录 APP 是否在后台
    public boolean inBackground = false;
    // ActivityLifecycleCallbacks
    public ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Once set, later initSpeech calls return immediately without creating the speech utility
     * again.
     */
    public static boolean speechInitialized = false;


    /**
     * Reads the stored font scale through SpUtils under its key, with a default of 1.2 cast to
     * Float, and returns 1 while instance2 is still null. It is called again for every created
     * activity, so a changed setting reaches activities created afterwards.
     */
    public static float loadFontScale() {
        if (instance2 != null) {
            return (Float) SpUtils.get(instance2.getApplicationContext(), "字体大小调整", 1.2f);

        }
        return 1;
    }


    public static MyApplication getInstance2() {
        return instance2;
    }


    //科大讯飞
    public static void initSpeech(Context context) {
        if (speechInitialized) {
            return;
        }
        StringBuffer param = new StringBuffer();
        param.append("appid=YOUR_APP_ID");
        param.append(",");
        // Creates the speech utility with the appid parameter string, then marks initialization as
        // done.
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
        speechInitialized = true;
    }


    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 解决 android.os.FileUriExposedException:file:///storage/ 问题
     * 在进入应用调用系统方法时
     */
    public final void initStrictMode() {
        // Installs a VmPolicy built from a fresh builder, replacing the process's current VM
        // policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }


    /**
     * Keeps the single anonymous callbacks object in lifecycleCallbacks so that onTerminate can
     * unregister the same instance.
     */
    public final void registerLifecycleCallbacks() {
        lifecycleCallbacks = new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // While state is 0, every created activity other than WebViewActivityOAuth also launches
                // WebViewActivityOAuth in a cleared task with "isClear" set. The current activity is still tracked below.
                if (AppSettings.getInstance().getState() == 0 && !(activity instanceof WebViewActivityOAuth)) {
                    Intent intent = new Intent(activity, WebViewActivityOAuth.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("isClear", true);
                    startActivity(intent);
                }
                // Tracking runs for every activity, including the one that has just triggered the
                // redirect above.
                ActivityTracker.getInstance().setCurrentActivity(activity);
                ActivityStack.getInstance().add(activity);
                // Reloaded for each activity and applied only when it differs from that activity's
                // configuration; for example, a stored 1.2 against a current 1.0 gives 1.2.
                fontScale = loadFontScale();
                Resources resources = activity.getResources();
                if (resources != null && resources.getConfiguration().fontScale != fontScale) {
                    Configuration configuration = resources.getConfiguration();
                    configuration.fontScale = fontScale;
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }


            @Override
            public void onActivityStarted(Activity activity) {
                // The counter goes from 0 to 1 when the first activity starts, and only that
                // transition clears inBackground.
                startedActivityCount++;
                // 判断程序是否在前台
                if (startedActivityCount == 1 && inBackground) {
                    // 从后台返回到前台
                    inBackground = false;

                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching 0 or below marks the app as backgrounded; the flag is only recorded and
                // nothing else is triggered here.
                startedActivityCount--;
                // 判断程序是否在后台
                if (startedActivityCount <= 0 && !inBackground) {
                    // 从前台回到后台
                    inBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Mirrors the add in onActivityCreated; the tracker's current activity is left
                // unchanged.
                ActivityStack.getInstance().remove(activity);
            }
        };
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before instance2 is set, so anything this call does synchronously would see
        // getInstance2 return null.
        RxSchedulers.getInstance().init(this);
        instance2 = this;
        NetworkMonitor.getInstance(getApplicationContext()).start();
        registerLifecycleCallbacks();
        // instance2 is already set at this point, so this reads the stored value instead of
        // falling back to 1.
        fontScale = loadFontScale();
        initStrictMode();
        // Registered after instance2 is set, because the crash handler's restart path uses
        // getInstance2 as its Context.
        CrashHandler.getInstance().register();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        //调起极光的调试模块
        JPushInterface.setDebugMode(true);

        // Without the stored agreement flag (default false), collection authorization is turned
        // off before JPushInterface.init runs.
        boolean isAgree = AppSession.instance.getBoolean(this, "isAgree", false);
        if (!isAgree) {
            JCollectionAuth.setAuth(this, false);
        }
        JPushInterface.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregisters the same instance that registerLifecycleCallbacks saved.
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
