/*
 * Result of a login sign job, extended by SignDataResult to add the PIN; certificate, signed items
 * and job id are null until set, while errCode starts as success.
 */
package cn.org.bjca.signet.component.core.bean.results;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import java.util.List;

/**
 * Result of a login (sign) job: the signer's certificate, the signed items and the job id.
 */
public class LoginResult extends SignetBaseResult {
    public String cert;
    /**
     * One SignDataInfos entry per signed item; the list is null until assigned.
     */
    public List<SignDataInfos> signDataInfos;
    public String signDataJobId;

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }

    public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }

    public String getSignDataJobId() {
        return signDataJobId;
    }

    public void setSignDataJobId(String signDataJobId) {
        this.signDataJobId = signDataJobId;
    }
}
