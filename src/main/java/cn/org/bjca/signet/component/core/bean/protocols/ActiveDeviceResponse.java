package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Same answer as a registration with a code.
 */
public class ActiveDeviceResponse extends RegWithAuthCodeResponse {
}
