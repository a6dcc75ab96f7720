package cn.org.bjca.anysign.android.api.plugin.bean;

/**
 * Kinds of evidence the plugin records.
 */
public enum MediaType {
    MEDIA_TYPE_PHOTO,
    MEDIA_TYPE_AUDIO
}
