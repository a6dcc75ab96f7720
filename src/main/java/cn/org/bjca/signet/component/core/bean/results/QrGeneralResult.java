package cn.org.bjca.signet.component.core.bean.results;

/**
 * Result of a scanned code: a registration or a sign result, by what the code held.
 */
public class QrGeneralResult extends SignetBaseResult {
    public RegisterResult registerResult;
    public SignDataResult signResult;

    public RegisterResult getRegisterResult() {
        return registerResult;
    }

    public void setRegisterResult(RegisterResult registerResult) {
        this.registerResult = registerResult;
    }

    public SignDataResult getSignResult() {
        return signResult;
    }

    public void setSignResult(SignDataResult signResult) {
        this.signResult = signResult;
    }
}
