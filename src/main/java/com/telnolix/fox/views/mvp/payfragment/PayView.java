package com.telnolix.fox.views.mvp.payfragment;

import com.telnolix.fox.modules.DMQPayOrderBean;

/**
 * 支付View
 */
public interface PayView {
    void setUnitPrice(String price);
    void DMQPayOrderSuccessCallBack(DMQPayOrderBean loginEntry);
    /**
     * Receives the used count first, then the effective count.
     */
    void getUsagecountCallBack(int usedCount, int effectiveCount);
    /**
     * The unit price or the order could not be had.
     */
    void payErrorCallBack();
}
