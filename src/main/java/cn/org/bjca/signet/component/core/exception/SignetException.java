/*
 * An exception that carries a string error code next to its message.
 */
package cn.org.bjca.signet.component.core.exception;

/**
 * 异常
 *
 */
public class SignetException extends Exception {
    /**
     * Public and mutable; only the two-argument constructor replaces this default.
     */
    public String errorCode = "0x12200000";

    public SignetException() {
        super();
    }

    public SignetException(String s) {
        super(s);
    }

    public SignetException(String err, String s) {
        super(s);
        errorCode = err;
    }

    public String getErrorCode() {
        return errorCode;
    }


}
