/*
 * Holds the reply to a liveness token request: a result code, its message, the token and a
 * transaction ID, beside the fields of MsspResponseBase. All four are plain Strings returned as
 * stored. The token can be read whatever the result code holds, so test the code before using the
 * token.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

public class GetLiveTokenResponse extends MsspResponseBase{
    /**
     * 返回码
     */
    public String result;
    /**
     * 错误信息描述
     */
    public String resultMessage;
    /**
     * 活体检测token
     */
    public String token;
    /**
     * 交易流水号
     */
    public String transId;
    /**
     * @return 返回码
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
