package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.domain.SealCommentInputType;

/**
 * A comment written with a seal signing: what the comment dialog reads of it.
 */
public class SealCommentObj {
    public String commitment = "";
    public int lineMax = 10;
    public SealCommentInputType mass_dlg_type = SealCommentInputType.Normal;
    public int penColor = 0xFF000000;
    public int penSize = 10;
    public float single_width = 600;
    public float single_height = 150;
}
