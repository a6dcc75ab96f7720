// Stand-in for the PKI library's checked exception (cn.org.bjca.gaia), which is not served by any
// registry: only the constructor and message that the coss flows use.
package cn.org.bjca.gaia.assemb.exception;

public class PkiException extends Exception {

    public PkiException(String message) {
        super(message);
    }
}
