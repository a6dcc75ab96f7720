package cn.org.bjca.signet.coss.impl.bean;

/**
 * The decoded "o" part of a service QR code: its type (ACTIVEUSER for an auth code) and data.
 */
public class CossQrIdContent {

    public String type;

    public String data;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
