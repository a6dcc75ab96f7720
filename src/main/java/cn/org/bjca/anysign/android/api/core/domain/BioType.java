package cn.org.bjca.anysign.android.api.core.domain;

public enum BioType {

    /*1。签约方身份证件的影像照读*/
    PHOTO_SIGNER_IDENTITY_CARD_FRONT,
    /*身份证件-国徽*/
    PHOTO_SIGNER_IDENTITY_CARD_BACK,
     /*2。签约方主动确认签署意图影像*/
    VIDEO_SIGNER_ACTIVE,
    /*在特殊情况下，签约人的能动性影像，如说手语*/
    VIDEO_SIGNER_ACTIVE_OTHER,
    /*3。录音*/
    /*参照通话流程音频*/
    SOUND_SIGNER_RETELL,
    /*其它需要录音材料*/
    SOUND_SIGNER_OTHER,
    /*当前位置经纬度 （经度、纬度）*/
    CURRENT_SIGNER_POSITION,
    /*照片：签约人正脸照片*/
    FACE_PHOTO_OF_SIGNER,
    /*签约人其它证件照片*/
    SIGNER_OTHER_CERTIFICATES,
    /*签字时点的手写签字照片*/
    SIGNATURE_ACTION_PHOTO,
    /*签字时点的签字环境的图片*/
    SIGNATURE_SITE_ENVIRONMENT_PHOTO,
    /*其它图片*/
    OTHER_PHOTO,
    /**
     * 其他类型文件。如：doc/xls/excel/ppt/pdf等
     */
    OTHER_TYPES_OF_EVIDENCE,
}
