/*
 * Sends the purchase-count update through the shared Retrofit service on an IO thread and hands
 * the server's success flag and return code to the listener on the main thread.
 */
package com.telnolix.fox.views.mvp.WXPayentry;

import com.telnolix.fox.managers.networkapi.ApiServer;
import com.telnolix.fox.managers.networkapi.CreateRetrofit;
import com.telnolix.fox.modules.UpdateInstrumentBuyNumEntry;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Interactor层
 */

public class WXPayEntryInteractorImpl implements WXPayEntryInteractor {
 
    @Override
    public void updateInstrumentBuyNum(final OnFinishedListener listener, String UserId, int orderId) {
        // createUserRetrofit is the same builder the login calls use; subscribeOn keeps the
        // network call off the UI thread, and observeOn brings the result back so the listener may
        // update views.
        CreateRetrofit.getInstence().createUserRetrofit().create(ApiServer.class)
                .updateInstrumentBuyNum(UserId,orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateInstrumentBuyNumEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UpdateInstrumentBuyNumEntry updateInstrumentBuyNumEntry) {
                        listener.callBackUpdateInstrumentBuyNum(updateInstrumentBuyNumEntry.getMsgBean().isSuccess(),updateInstrumentBuyNumEntry.getMsgBean().getReturnCode());
                    }
                });
    }
}
