// Stand-in for iFlytek's SpeechUtility (com.iflytek.cloud.SpeechUtility): the SDK's one-time set-up with the app id;
// recognizers can be made only after it.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) utility = new SpeechUtility();
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
