/*
 * Media capture kinds: a still photo or a video.
 */
package cn.org.bjca.anysign.android.api.core.domain;

public enum BJCAAnySignAVType {
    /**
     * 照片
     */
    BJCAAnySign_AVType_PHOTO,
    /**
     * 视频
     */
    BJCAAnySign_AVType_VIDEO
}
