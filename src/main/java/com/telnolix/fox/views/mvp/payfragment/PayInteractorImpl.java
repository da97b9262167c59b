/*
 * Runs the payment screen's three server requests with RxJava. Each builds an ApiServer proxy,
 * performs the call on the io scheduler and delivers the result on the Android main thread to the
 * listener passed in. Nothing is stored between calls and no Subscription is kept, so a request
 * cannot be cancelled from here and any reply reaches the listener it was given. Price and order
 * failures both map to payErrorCallBack; usage failures reach no listener method.
 */
package com.telnolix.fox.views.mvp.payfragment;

import android.util.Log;

import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.managers.networkapi.ApiServer;
import com.telnolix.fox.managers.networkapi.CreateRetrofit;
import com.telnolix.fox.modules.DMQPayOrderBean;
import com.telnolix.fox.modules.UnitPriceDTO;
import com.telnolix.fox.modules.UsageCountDTO;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayInteractorImpl implements PayInteractor {
    @Override
    public void getUnitPrice(final OnFinishedListener listener) {
        // The price request carries no user or device input; only the two ApiManager values go
        // out.
        CreateRetrofit.getInstence().createRetrofit().create(ApiServer.class).getIOTCaseByDevIdVersion(ApiManager.CODE, ApiManager.VERSION)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UnitPriceDTO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure reports as the same general pay error a
                        // refused order uses, so the receiver cannot tell the cases apart.
                        listener.payErrorCallBack();
                    }

                    @Override
                    public void onNext(UnitPriceDTO unitPriceDTO) {
                        // The price leaves this layer only as its String.valueOf text, so any
                        // receiver that needs a number must parse it back.
                        listener.callBackUnitPrice(String.valueOf(unitPriceDTO.getData().getOnceprice()));
                    }
                });
    }

    @Override
    public void DMQPayOrder(final OnFinishedListener listener, int productId, int devType, String deviceId, String orderNo, int payPrice, int ordersNumber) {
        // The values go to the server in the order they arrive; only the listener stays local.
        CreateRetrofit.getInstence().createRetrofit().create(ApiServer.class).DMQPayOrder(productId, devType, deviceId, orderNo, payPrice, ordersNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DMQPayOrderBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.payErrorCallBack();
            }

            @Override
            public void onNext(DMQPayOrderBean dmqPayOrderBean) {
                // Only a reply marked successful is passed on; any other reply is a failed order.
                if (dmqPayOrderBean.isSuccess()) {
                    listener.DMQPayOrderSuccessCallBack(dmqPayOrderBean);
                } else {
                    listener.payErrorCallBack();
                }
            }
        });
    }
    @Override
    public void getUsagecount(final OnFinishedListener listener,String devId) {
        CreateRetrofit.getInstence().createRetrofit().create(ApiServer.class).getUsagecount(devId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UsageCountDTO>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed usage request is dropped here: no listener method runs, so the
                    // caller hears nothing back.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UsageCountDTO usageCountDTO) {
                        // The log shows the unused count first and the used count second, the
                        // reverse of the callback order below.
                        Log.i("info","未使用次数"+usageCountDTO.getData().getEffectivenum()+",已使用次数"+usageCountDTO.getData().getUsenum());
                            // usenum goes first and effectivenum second, matching
                            // getUsagecountCallBack(usedCount, effectiveCount); swapping them
                            // would swap the two counts for every receiver.
                            listener.getUsagecountCallBack(usageCountDTO.getData().getUsenum(),usageCountDTO.getData().getEffectivenum());
                    }
                });
    }
}
