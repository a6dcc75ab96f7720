// Stand-in for BJCA gaia's PkiException (cn.org.bjca.gaia.assemb.exception.PkiException): the checked error of
// the PKI layer.
package cn.org.bjca.gaia.assemb.exception;

public class PkiException extends Exception {
    public PkiException(String message) {
        super(message);
    }

    public PkiException(String message, Throwable cause) {
        super(message, cause);
    }
}
