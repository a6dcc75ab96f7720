// Stand-in for AMap's NativeConfigInfo (com.autonavi.amap.mapcore.NativeConfigInfo), which hands the native map
// engine its library configuration. No native engine is loaded here, so the configuration is only kept.
package com.autonavi.amap.mapcore;

public class NativeConfigInfo {
    private static String configInfo;

    public static void setConfigInfo(String info) {
        configInfo = info;
    }
}
