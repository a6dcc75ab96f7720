package cn.org.bjca.anysign.android.api.core.core.bean.signature;

/**
 * Extra information of the signing form; the SDK sets none.
 */
public class ExtInfo {
}
