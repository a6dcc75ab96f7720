/*
 * Certificate selectors; CossApiCore maps each concrete type to its own store key.
 */
package cn.org.bjca.signet.coss.enums;

/**
 * 证书类型；ALL_CERT 表示全部证书
 */
public enum CertType {
    ALL_CERT, SM2_SIGN_CERT, SM2_AUTH_CERT, RSA_SIGN_CERT, RSA_AUTH_CERT
}
