/*
 * Receives the purchase-count update result on the main thread.
 */
package com.telnolix.fox.views.mvp.WXPayentry;

/**
 * 校验微信支付活动的视图接口
 */
public interface WXPayEntryView {
    void callBackUpdateInstrumentBuyNum(boolean isSuccess,String returnCode);
}
