package cn.org.bjca.signet.coss.impl.bean.protocol;

/**
 * Every service answer: status 200 is success, any other is an error code with its message.
 */
public class BaseResponse {

    public int status;

    public String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
