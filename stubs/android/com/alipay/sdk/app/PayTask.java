package com.alipay.sdk.app;

// Stand-in for Alipay's billing SDK (PayTask). No Alipay app and no network: payV2 answers at once
// with resultStatus "6001" (cancelled by the user) unless a test's own call to setPaidForTest(true)
// makes it "9000" (paid).

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    /** Only for tests: whether the next pay answers paid (true) or cancelled (false). */
    public static void setPaidForTest(boolean paid) {
        PayTask.paid = paid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * showLoading is ignored and no checkout opens here; the real payV2 blocks while Alipay's
     * checkout runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask-stub", "pay " + orderInfo + (paid ? " paid" : " cancelled"));
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
