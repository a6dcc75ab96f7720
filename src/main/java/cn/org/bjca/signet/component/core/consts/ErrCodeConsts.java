package cn.org.bjca.signet.component.core.consts;

/**
 * The result codes the component reports, shared by the flows that implement it.
 */
public interface ErrCodeConsts {
    String ERR_SUCCESS = "0x00000000";
    String ERR_USER_CANCEL = "0x11000001";
    String ERR_INNER = "0x12200000";
    String ERR_PIN_NOT_ALLOWED = "0x12200001";
    String ERR_PARAMS = "0x12200002";
    String ERR_NO_CERT = "0x12200003";
    String ERR_QR_FORMAT = "0x12200020";
    String ERR_NETWORK = "0x81400001";
    String ERR_NO_RESPONSE = "0x81400010";
}
