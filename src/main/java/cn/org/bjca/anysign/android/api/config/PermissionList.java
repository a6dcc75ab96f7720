/*
 * Lists the permissions the SDK requires, and holds the list of missing ones that
 * ConfigManager.getUnsupportedPermissions produces, for permission checks.
 */
package cn.org.bjca.anysign.android.api.config;

import java.util.ArrayList;

public class PermissionList {
    public static final String[] permissions = {
            "android.permission.INTERNET",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA"
    };

    public static ArrayList<String> unsupportedList;

    public static ArrayList<String> getUnsupportedList() {
        return unsupportedList;
    }

    /**
     * Returns false until a list is set and false for any name on it; otherwise true. An empty
     * list that has been set therefore treats every permission as available.
     */
    public static boolean hasPermission(String permission) {
        if (unsupportedList == null) {
            return false;
        }
        for (String row : unsupportedList) {
            if (permission.equals(row))
                return false;
        }
        return true;
    }

    public static void setUnsupportedList(ArrayList<String> unsupportedList) {
        PermissionList.unsupportedList = unsupportedList;
    }
}
