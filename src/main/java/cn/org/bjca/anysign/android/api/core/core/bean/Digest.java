package cn.org.bjca.anysign.android.api.core.core.bean;

import com.google.gson.annotations.Expose;

/**
 * The hash of the signing form and its algorithm.
 */
public class Digest {
    @Expose
    public String Alg;
    @Expose
    public String Value;
}
