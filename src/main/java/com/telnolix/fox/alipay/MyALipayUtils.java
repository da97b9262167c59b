package com.telnolix.fox.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.telnolix.fox.utils.ToastUtil;

import java.util.Map;

/**
 * Pays an order through Alipay and shows the outcome.
 */
public class MyALipayUtils {

    private MyALipayUtils() {
    }

    /**
     * PayTask blocks until Alipay answers, so it runs on its own thread. The outcome is shown on
     * the main thread: resultStatus "9000" is paid, "6001" cancelled by the user, anything else
     * failed.
     */
    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        if ("9000".equals(status)) {
                            ToastUtil.show(activity, "支付成功", 2000);
                        } else if ("6001".equals(status)) {
                            ToastUtil.show(activity, "支付已取消", 2000);
                        } else {
                            ToastUtil.show(activity, "支付失败", 2000);
                        }
                    }
                });
            }
        }).start();
    }

    public static class ALiPayBuilder {

        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
