package cn.org.bjca.signet.coss.impl.bean;

/**
 * One identity document type of PageIdCardType.
 */
public class IdCardTypeInfo {

    public String type;

    public String name;
}
