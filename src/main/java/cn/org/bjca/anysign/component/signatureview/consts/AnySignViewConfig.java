package cn.org.bjca.anysign.component.signatureview.consts;

/**
 * Settings read from assets/view_config.json: the recognition service address and the rare words
 * that are accepted without recognition.
 */
public class AnySignViewConfig {
    public static String url;
    public static String rareWrods;
}
