// Plain stand-in for the Alipay SDK's payment call (a vendor jar, not served): there is no Alipay
// client or cloud here, so every payment answers unpaid, as if the user had left the payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order; the answer holds "resultStatus" ("9000" paid, "6001" left by the
     * user) and "memo".
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
