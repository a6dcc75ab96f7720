/*
 * Installs a process-wide uncaught-exception handler. For Exception throwables it logs the
 * throwable as JSON, requests a toast, schedules WebViewActivityOAuth to launch through an
 * AlarmManager alarm half a second later, and then exits the process. register() must run before
 * any crash so the previous default handler is saved, and any other throwable goes straight to
 * that saved handler. A nested JobService starts a static launch intent when its job runs.
 */
package com.fensato.easyworkapp.app;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

import com.fensato.easyworkapp.ui.webview.WebViewActivityOAuth;
import com.google.gson.Gson;

import app.util.LogUtil;
import app.util.ToastUtils;

/**
 * 崩溃异常处理器
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public CrashHandler() {
    }

    public static class SingletonHolder {
        public static final CrashHandler instance = new CrashHandler();
    }

    /**
     * Holder idiom: the instance is created when SingletonHolder is first loaded, which happens on
     * the first call here.
     */
    public static CrashHandler getInstance() {
        return SingletonHolder.instance;
    }

    public void register() {
        // Saves the previous handler before replacing it, because uncaughtException delegates to
        // it and would find it null if register had not run.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Exceptions go to handleException, whose restart path calls System.exit(0), so the
        // delegate call below is reached only for non-Exception throwables such as Error.
        if (e instanceof Exception) {
            handleException(e);
        }
        defaultHandler.uncaughtException(t, e);

    }

    public final void handleException(Throwable e) {
        LogUtil.log(new Gson().toJson(e));
        System.out.println(new Gson().toJson(e));
        ToastUtils.show("程序异常，应用将重启");
        restartActivity(MyApplication.getInstance2(), WebViewActivityOAuth.class);
    }


    /**
     * 重新启动ui
     *
     * @param clazz
     */
    public static void restartActivity(final Context context, final Class<?> clazz) {
        Intent intent = new Intent(context, clazz);

        // FLAG_CANCEL_CURRENT cancels any pending intent already held under this request code
        // before the new one is created.
        final PendingIntent restartIntent = PendingIntent.getActivity(context, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC fires at wall-clock time 500 ms from now without waking the device, and exit(0) ends
        // the process right after the alarm is set.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);
        System.exit(0);
    }


    /**
     * 这个是5.0以上重启方式 jobschedule
     */

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public static class MyJobSchedulerService extends JobService {
        public static Intent launchIntent;

        /**
         * Starts launchIntent, which must be set before the job runs, then reports completion;
         * returning false tells the system that no work remains.
         */
        @Override
        public boolean onStartJob(JobParameters jobParameters) {
            startActivity(launchIntent);
            jobFinished(jobParameters, false);
            return false;
        }

        /**
         * Returning false asks the system not to reschedule the job when it is stopped.
         */
        @Override
        public boolean onStopJob(JobParameters jobParameters) {
            return false;
        }
    }

}
