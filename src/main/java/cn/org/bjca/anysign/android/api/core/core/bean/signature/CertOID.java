package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import com.google.gson.annotations.Expose;

/**
 * The handwriting of a signature: its script (track, colour, device).
 */
public class CertOID {
    @Expose
    public Script Script;
}
