package com.fensato.easyworkapp.module;

/**
 * The answer of the portal's sign-in calls: the signed-in user in data, msg when it fails.
 */
public class LoginInfo {

    public boolean success;
    public String msg;
    public UserInfo data;

    public boolean isSuccess() {
        return success;
    }
}
