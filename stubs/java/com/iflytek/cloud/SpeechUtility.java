// Stand-in for iFlytek's speech SDK (com.iflytek.cloud): the app-wide set-up made at the app's start
// ("appid=..."). There is no engine to set up here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
