/*
 * Returns the local user list as a String-to-String map, alongside the inherited error code,
 * message and cert state.
 */
package cn.org.bjca.signet.coss.bean;

import java.util.HashMap;

/**
 * 本地用户列表返回结果类
 */
public class CossGetUserListResult extends CossResultBase
{
    /**
     * Null until setUserListMap is called; the getter hands back this same map, so edits by
     * callers change the result.
     */
    public HashMap<String, String> userListMap;


    public HashMap<String, String> getUserListMap() {
        return userListMap;
    }

    public void setUserListMap(HashMap<String, String> userListMap) {
        this.userListMap = userListMap;
    }

    @Override
    public String toString() {
        return "CossGetUserListResult{" +
                super.toString() +
                ", userListMap=" + userListMap +
                '}';
    }
}
