/*
 * Declares the payment screen's three server requests. Each request reports back through the
 * OnFinishedListener passed with that call, and nothing here keeps hold of it.
 */
package com.telnolix.fox.views.mvp.payfragment;

import com.telnolix.fox.modules.DMQPayOrderBean;

public interface PayInteractor {
    /**
     * Each request ends in its own success method or in payErrorCallBack; no failure method covers
     * the usage request.
     */
    public interface OnFinishedListener {
        void callBackUnitPrice(String price);
        void DMQPayOrderSuccessCallBack(DMQPayOrderBean entry);
        void getUsagecountCallBack(int usedCount, int effectiveCount);
        /**
         * The unit price or the order request failed, or the order was refused.
         */
        void payErrorCallBack();
    }

    void getUnitPrice(OnFinishedListener listener);

    /**
     * Implementations receive these six values by position and may give them other names.
     */
    void DMQPayOrder(OnFinishedListener listener, int userId, int productId, String orderType, String payOrdeNum, int payAmount, int payQuantity);
    void getUsagecount(OnFinishedListener listener,String devId);
}
