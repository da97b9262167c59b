package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * BILLING STAND-IN THAT ALWAYS ANSWERS UNPAID. Stands for PayTask of Alipay's SDK (not served by
 * any registry). It never pays and never contacts Alipay: every payV2 call answers resultStatus
 * "6001" (the user cancelled), as Alipay does when the payment is not made.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers the unpaid result in Alipay's shape: resultStatus, memo and result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
