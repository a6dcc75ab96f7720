package cn.org.bjca.anysign.core.domain;

import android.graphics.Bitmap;

/**
 * What the signature screen hands to its listener.
 */
public class BJCAAnySignSignResult {
    public int resultCode;
    public Bitmap signature;
    public String pointStrackString;
    public byte[] eviPic;
    public String eviVideo;
    public boolean isMaxOCR;
}
