package cn.org.bjca.anysign.android.api.core.domain;

/**
 * Process-wide settings of the signing SDK.
 */
public class AnySignBuild {
    /**
     * The encryption algorithm of the server certificate named in the request (RSA or SM2).
     */
    public static String Default_Cert_EncAlg = "RSA";
    /**
     * Scale of the stored signature image on screens of low density.
     */
    public static float SIG_SCALE_RATIO = 0.5f;
    /**
     * Whether the user has been told of the privacy policy.
     */
    public static boolean privacyTold = false;
}
