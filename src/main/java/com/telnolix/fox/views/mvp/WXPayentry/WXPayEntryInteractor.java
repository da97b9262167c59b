/*
 * Declares the request that updates an instrument purchase count and the listener that later
 * receives the server's success flag and return code.
 */
package com.telnolix.fox.views.mvp.WXPayentry;

/**
 * 校验微信支付用于Activity到Interactor的交互
 */
public interface WXPayEntryInteractor {
    /**
     * 校验完成之后一定要回调通知P层 交互完成
     */
    interface OnFinishedListener {
        void callBackUpdateInstrumentBuyNum(boolean isSuccess,String returnCode);
    }

    void updateInstrumentBuyNum(OnFinishedListener listener, String UserId, int orderId);
}
