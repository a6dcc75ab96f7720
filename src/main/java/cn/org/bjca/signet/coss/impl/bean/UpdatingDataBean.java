/*
 * Pairs a keyId string with a HashMap from string keys to byte arrays. The accessors hand the map
 * itself in and out, so a caller's changes to it are seen through this bean.
 */
package cn.org.bjca.signet.coss.impl.bean;

import java.util.HashMap;

public class UpdatingDataBean {
    public String keyId;
    public HashMap<String,byte[]> randomMap;

    public String getKeyId() {
        return keyId;
    }

    public HashMap<String, byte[]> getRandomMap() {
        return randomMap;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setRandomMap(HashMap<String, byte[]> randomMap) {
        this.randomMap = randomMap;
    }
}
