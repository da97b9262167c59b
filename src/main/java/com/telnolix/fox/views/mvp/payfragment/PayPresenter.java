/*
 * Lists what the payment screen asks of its presenter: three requests, plus onDestroyView to
 * detach the view.
 */
package com.telnolix.fox.views.mvp.payfragment;

/**
 * 支付Presenter
 */
public interface PayPresenter {
    public interface LoginNowPresenterCallBack {

    }

    void getUnitPrice();

    void DMQPayOrder(int productId, int devType, String deviceId, String orderNo, int payPrice, int ordersNumber);
    void onDestroyView();
    void getUsagecount(String deviceId);
}
