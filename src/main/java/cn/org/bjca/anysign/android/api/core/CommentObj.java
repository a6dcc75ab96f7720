/*
 * Extends Signature with settings for a handwritten comment step: input dialog type, commitment
 * text, background text visibility, edit bar text size and color, and a custom error message.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;

public class CommentObj extends Signature {
    //宽度
    @Deprecated
    public int mass_word_width = DEFAULT_MASS_WORD_WIDTH;
    public static final int DEFAULT_MASS_WORD_WIDTH = 600;
    //高度
    @Deprecated
    public int mass_word_height = DEFAULT_MASS_WORD_HEIGHT;
    public static final int DEFAULT_MASS_WORD_HEIGHT= 50;

    public CommentInputType mass_dlg_type = CommentInputType.Scrollable;
    public String commitment = "";
    public boolean isShowBgText = true;
    public IndexObj[] indexObjs;
    public int editBarTextSize = -1;//批注编辑框中文字大小
    public int editBarTextColor = -1;
    public float currentEditBarTextSize = -1;
    public int currentEditBarTextColor = -1;

    public String distinguishErrorText = "";//批注字符异常信息自定义显示

    @Deprecated
    public boolean nessesary = true;
    public boolean isOriginalMode = false;

    /**
     * Sets Cid, SignRule and Signer, which are inherited from Signature. All other settings keep
     * their declared defaults, such as a 600 by 50 comment area.
     */
    public CommentObj(int cid, SignRule signRule, Signer signer){
        Cid = cid;
        this.SignRule = signRule;
        this.Signer = signer;
    }
}
