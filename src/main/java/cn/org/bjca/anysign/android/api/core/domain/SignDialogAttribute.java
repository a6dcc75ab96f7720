/*
 * Mutable settings for the signing and voice-print dialogs, read straight from public fields. They
 * cover pen colour and width, dialog input mode, voice-print widget size and text layout,
 * signature widget size, promise text and error count.
 */
package cn.org.bjca.anysign.android.api.core.domain;

/**
 * Used to hold the configurable parameters

 */
public class SignDialogAttribute {


    /**
     * Default voice-print widget width and height, copied into mass_word_width and
     * mass_word_height when an instance is created.
     */
    public static final int DEFAULT_WORD_WIDTH = 600;
    public static final int DEFAULT_WORD_HEIGHT = 50;

    /**
     * 签批笔颜色
     */
    public int penColor = 0xff000000;
    /*
	 * 签批笔粗细
	 */
    public int penSize = -1;
    /**
     * 声纹控件的宽
     */
    public int mass_word_width = DEFAULT_WORD_WIDTH;
    /**
     * 声纹控件的高
     */
    public int mass_word_height = DEFAULT_WORD_HEIGHT;
    /**
     * 签名控件的输入类型
     */
    public CommentInputType mass_dlg_type = CommentInputType.WhiteBoard;
    /**
     * 声纹每行显示几个字
     */
    public int mass_words_in_single_line = 25;
    /**
     * 声纹显示几行
     */
    public int lines = 2;
    /*
     *签名控件的宽
     */
    public float single_width;
    /*
     *签名控件的高
     */
    public float single_height;
    /*
     *是否是区分输入模式
     */
    public boolean isdistinguish;
    /*
     *声纹用户承诺词
     */
    public String commitment;
    /*
     *是否显示声纹用户承诺词背景
     */
    public boolean isShowBgText = true;
    /*
     *声纹识别 错误次数
     */
    public int ocrErrorTime = 0;

    /**
     * 签批笔开关
     */
    public boolean isNoBrushes = false;
}
