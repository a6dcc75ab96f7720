package cn.org.bjca.anysign.android.api.core.utils.identity;

/**
 * Settings of the online identity check: the address of its service.
 */
public class BJCAIdentityCapture {
    public String CTID_AuthServiceURL = "";
}
