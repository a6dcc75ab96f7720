package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import com.google.gson.annotations.Expose;

/**
 * Who signed: the signer's name and card, and the identity check made for the signature.
 */
public class P10Data {
    @Expose
    public String UName;
    @Expose
    public String IDType;
    @Expose
    public String IDNumber;
    @Expose
    public String IdentityType;
    @Expose
    public String TransId;
}
