/*
 * Holds a static list of activity names found undeclared in the manifest, and answers whether a
 * given activity can be used by checking it against that list.
 */
package cn.org.bjca.anysign.android.api.config;

import java.util.ArrayList;

public class ActivityList {
    public static final String[] activities = {};

    public static ArrayList<String> unsupportedList;

    public static ArrayList<String> getUnsupportedList() {
        return unsupportedList;
    }

    /**
     * Returns false until a list is set and false for any name on it; only names absent from a set
     * list give true.
     */
    public static boolean hasActivity(String activity) {
        if (unsupportedList == null) {
            return false;
        }
        for (String row : unsupportedList) {
            if (activity.equals(row))
                return false;
        }
        return true;
    }

    public static void setUnsupportedList(ArrayList<String> unsupportedList) {
        ActivityList.unsupportedList = unsupportedList;
    }
}
