package cn.org.bjca.signet.coss.bean;

/**
 * 清除证书结果类
 */
public class CossClearCertResult extends CossResultBase {
}
