package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.api.core.domain.SealCommentInputType;

import java.io.ByteArrayOutputStream;

/**
 * A comment written with a seal signing: what the comment dialog reads of it, the signature and
 * comment it belongs to, and the written image.
 */
public class SealCommentObj {
    public String commitment = "";
    public int lineMax = 10;
    public SealCommentInputType mass_dlg_type = SealCommentInputType.Normal;
    public int penColor = 0xFF000000;
    public int penSize = 10;
    public float single_width = 600;
    public float single_height = 150;
    public int signIndex;
    public int commentIndex;
    public Bitmap signature;
    public byte[] commentData;

    /**
     * Keeps the written image as PNG bytes (getCommentData).
     */
    public void prepareComment() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        signature.compress(Bitmap.CompressFormat.PNG, 100, out);
        commentData = out.toByteArray();
    }

    public byte[] getCommentData() {
        return commentData;
    }
}
