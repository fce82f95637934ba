// Stand-in for the Alipay SDK's (com.alipay.sdk, not served by Maven Central) payment call. It answers
// unpaid: every payment comes back as cancelled by the user (resultStatus 6001), so purchase checks
// stay closed. Nothing here sets a payment to paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs on a background thread in the callers, as the real call blocks until the pay flow ends. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
