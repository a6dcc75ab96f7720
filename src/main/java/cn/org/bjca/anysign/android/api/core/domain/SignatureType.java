/*
 * Signing modes: signature only, signature with comment, or comment only.
 */
package cn.org.bjca.anysign.android.api.core.domain;

public enum SignatureType {
    SIGN_TYPE_SIGN,
    SIGN_TYPE_SIGN_COMMENT,
    SIGN_TYPE_COMMENT,
}
