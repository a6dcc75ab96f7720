package cn.org.bjca.anysign.android.api.plugin.bean;

/**
 * Texts of the plugin's screens.
 */
public class Constants {
    public static final String PHOTO_ALERT_PROCESSING_PIC = "正在处理照片...";
}
