/*
 * Static constants built once, at class initialization: an API base path formed from a string
 * resource, and a folder under external storage with five subfolders.
 */
package app.res.config;

import android.os.Environment;

import com.fensato.easyworkapp.app.MyApplication;

import java.io.File;

public class AppConfig {
    /**
     * This reads through the application instance, so if getInstance2 returns null when the class
     * is first used, class initialization fails.
     */
    public final static String appName = MyApplication.getInstance2().getResources().getString(2131820653);
    public final static String apiBaseUrl = appName+"/unionportal-api/";//配置
        public final static String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "EasyWorkApp_tfscjg";
    public final static String imageDir = appDir+"/img";
    public final static String audioDir = appDir+"/audio";
    public final static String videoDir = appDir+"/video";
    public final static String apkDir = appDir+"/apk";
    public final static String downloadDir = appDir+"/download";
}
