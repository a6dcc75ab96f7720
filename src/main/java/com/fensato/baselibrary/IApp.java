/*
 * Application subclass that installs MultiDex when the base context is attached, then in onCreate
 * stores itself as the static instance and initializes AppManager with itself.
 */
package com.fensato.baselibrary;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.download.AppManager;

public class IApp extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null if called earlier.
     */
    public static IApp instance;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 获取App的单例对象
     *
     * @return App的单例对象
     */
    public static IApp getInstance() {
        return instance;
    }

    public final void initLibraries() {
        AppManager.getInstance().init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initLibraries();
    }

}
