/*
 * Singleton that writes exception reports and payment records to logcat, tagging exceptions with
 * the last user id set.
 */
package com.evrovo.fhyy.framework.utils.crash;

import android.content.Context;
import android.util.Log;

/**
 * 异常与支付记录上报（记录到日志）
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final CrashReporter INSTANCE = new CrashReporter();
    private String userId;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    /**
     * The context is not used; only the id is kept.
     */
    public void setUserId(Context context, String userId) {
        this.userId = userId;
    }

    public void handleException(Context context, Throwable throwable) {
        Log.e(TAG, "user " + userId, throwable);
    }

    /**
     * Logs the userId argument, not the stored one.
     */
    public void recordPay(Context context, String userId, String orderId, String body, String fee) {
        Log.i(TAG, "pay user=" + userId + " order=" + orderId + " body=" + body + " fee=" + fee);
    }
}
