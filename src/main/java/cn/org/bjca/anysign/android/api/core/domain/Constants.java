package cn.org.bjca.anysign.android.api.core.domain;

/**
 * Fixed values of the seal signing's request.
 */
public class Constants {
    /** The request format's version, as the signing API's request (AnySignRoot) gives it. */
    public static final String SealSign_Version = "4.7";
}
