/*
 * Returns fetched certificates keyed by CertType, so one result can carry more than one
 * certificate, together with the inherited error fields.
 */
package cn.org.bjca.signet.coss.bean;

import cn.org.bjca.signet.coss.enums.CertType;

import java.util.HashMap;

/**
 * 获取证书结果类
 */
public class CossGetCertResult extends CossResultBase
{
    // Map中的key：CertType类型
    // Map中的Value：证书
    // <CertType, "cert">
    public HashMap<CertType, String> certMap;

    /**
     * Returns the stored map itself, so edits by a caller change this result; it is null until
     * setCertMap is called.
     */
    public HashMap<CertType, String> getCertMap() {
        return certMap;
    }

    public void setCertMap(HashMap<CertType, String> certMap) {
        this.certMap = certMap;
    }


    @Override
    public String toString() {
        return "CossGetCertResult{" +
                super.toString() +
                ", certMap=" + certMap +
                '}';
    }
}
