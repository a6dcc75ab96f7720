package cn.org.bjca.anysign.android.api.core.domain;

/**
 *@details:附件类型
 */
public enum DataType {
    /**
     * image/gif
     */
    IMAGE_GIF,
    /**
     * image/jpeg
     */
    IMAGE_JPEG,
    /**
     * image/png
     */
    IMAGE_PNG,
    /**
     * audio/basic
     */
    MEDIA_AU,
    /**
     * audio/x-aiff
     */
    MEDIA_AIFF,
    /**
     * audio/x-wave
     */
    MEDIA_WAVE,
    /**
     * audio/midi
     */
    MEDIA_MIDI,
    /**
     * video/mp4
     */
    MEDIA_MP4,
    /**
     * video/x-m4v
     */
    MEDIA_M4V,
    /**
     * video/3gpp2
     */
    MEDIA_3G2,
    /**
     * video/3gpp
     */
    MEDIA_3GP2,
    /**
     * video/3gpp2
     */
    MEDIA_3GP,
    /**
     * video/3gpp
     */
    MEDIA_3GPP

}
