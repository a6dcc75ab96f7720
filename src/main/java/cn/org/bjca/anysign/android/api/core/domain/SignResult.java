package cn.org.bjca.anysign.android.api.core.domain;

import android.graphics.Bitmap;

/**
 * The outcome of one signature or comment input, as the result listener receives it.
 */
public class SignResult {
    public int signIndex;
    public SignatureType signType;
    public int resultCode;
    public Bitmap signature;
    public byte[] eviPic;
    public String eviVideo;
    public String transId = "";
    public String bjcaIdentityResult = "";
    public String bjcaIdentityResultMsg = "";
    public boolean isMaxOCR;
}
