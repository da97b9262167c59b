/*
 * Sits between PayView and PayInteractorImpl. Each request is forwarded with this object as its
 * listener, and each reply reaches the view only while a view is attached. onDestroyView clears
 * the view; replies still arrive after that but are dropped.
 */
package com.telnolix.fox.views.mvp.payfragment;

import com.telnolix.fox.modules.DMQPayOrderBean;

/**
 * 支付Presenter实现类
 */
public class PayPresenterImpl implements PayPresenter, PayInteractor.OnFinishedListener {
    private PayInteractor interactor;
    /**
     * Set once in the constructor and cleared by onDestroyView. Every callback checks it for null,
     * because replies can come back after the view is gone.
     */
    private PayView view;

    public PayPresenterImpl(PayView view) {
        this.view = view;
        // Each presenter creates and owns its own interactor, so no two presenters share one.
        interactor = new PayInteractorImpl();
    }

    @Override
    public void getUnitPrice() {
        interactor.getUnitPrice(this);
    }

    @Override
    public void onDestroyView() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void DMQPayOrder(int productId, int devType, String deviceId, String orderNo, int payPrice, int ordersNumber) {
        interactor.DMQPayOrder(this, productId, devType, deviceId, orderNo, payPrice, ordersNumber);
    }

    @Override
    public void getUsagecount(String devId) {
        interactor.getUsagecount(this, devId);
    }

    @Override
    public void callBackUnitPrice(String price) {
        // The same null check guards all four callbacks, so a reply that comes after onDestroyView
        // has no effect.
        if (view != null) {
            view.setUnitPrice(price);
        }
    }

    @Override
    public void DMQPayOrderSuccessCallBack(DMQPayOrderBean entry) {
        if (view != null) {
            view.DMQPayOrderSuccessCallBack(entry);
        }
    }

    @Override
    public void getUsagecountCallBack(int usedCount, int effectiveCount) {
        if (view != null) {
            view.getUsagecountCallBack(usedCount, effectiveCount);
        }
    }

    @Override
    public void payErrorCallBack() {
        if (view != null) {
            view.payErrorCallBack();
        }
    }


}
