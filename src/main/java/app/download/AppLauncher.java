/*
 * Static entry points that hand an AppInfoBean or its plugin name to the AppManager singleton.
 */
package app.download;

import android.content.Context;

import com.fensato.easyworkapp.module.AppInfoBean;

import app.util.StringUtils;

/**
 * app 启动管理
 */
public class AppLauncher {


    /**
     * 启动应用
     */
    public static void launchApp(Context act, AppInfoBean infoBean) {
          AppManager.instance.launchPlugin(act,infoBean);
    }

    /**
     * 插件名不为空时交由 AppManager 按插件名处理
     */
    public static void launchPlugin(Context act, AppInfoBean infoBean) {
        String pluginPath = infoBean.getPluginName();
        // An empty plugin name skips the call; otherwise the name goes to AppManager.uninstallApp.
        if (!StringUtils.isEmpty(pluginPath)) {
              AppManager.instance.uninstallApp(act,pluginPath);
        }
    }

}
