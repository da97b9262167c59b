/*
 * Performs the instrument lookup and the usage-count request with RxJava, running each on the io
 * scheduler and reporting on the Android main thread. The lookup goes through createUserRetrofit
 * and the count through createRetrofit, and neither keeps its Subscription. A finished lookup ends
 * in callBackFindInstrument with real or empty values. The count reports only on success.
 */
package com.telnolix.fox.views.mvp.usedetailfragment;

import android.util.Log;

import com.telnolix.fox.managers.networkapi.ApiServer;
import com.telnolix.fox.managers.networkapi.CreateRetrofit;
import com.telnolix.fox.modules.FindInstrumentEntry;
import com.telnolix.fox.modules.UsageCountDTO;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UseDetailsInteractorImpl implements UseDetailsInteractor {
    @Override
    public void findInstrument(final OnFinishedListener listener, String deviceId, String openId) {
        Log.e("OkHttp", "deviceid = " + deviceId);
        CreateRetrofit.getInstence().createUserRetrofit().create(ApiServer.class).findInstrument(deviceId, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FindInstrumentEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed lookup reaches the listener with no data and no code.
                    @Override
                    public void onError(Throwable e) {
                        listener.callBackFindInstrument(null, false, "");
                    }

                    @Override
                    public void onNext(FindInstrumentEntry findInstrumentEntry) {
                        // Any exception while reading the reply or inside the listener is printed
                        // here and not rethrown; it ends as a failed lookup.
                        try {
                            // Arguments are read left to right, so if getMsg() is null the
                            // exception comes after getData() but before any listener call, and
                            // the catch turns it into (null, false, ""). Data is passed on even
                            // when isSuccess is false.
                            listener.callBackFindInstrument(findInstrumentEntry.getData(), findInstrumentEntry.getMsg().isSuccess(), findInstrumentEntry.getMsg().getReturnCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Calling onError directly reuses the failure path; if the listener
                            // itself threw, it is called a second time, now with empty values.
                            onError(e);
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

                    // A failed count request reaches no listener method.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UsageCountDTO usageCountDTO) {
                        Log.i("info","未使用次数"+usageCountDTO.getData().getEffectivenum()+",已使用次数"+usageCountDTO.getData().getUsenum());
                        // The used count goes first and the effective count second, the order
                        // getUsagecountCallBack expects.
                        listener.getUsagecountCallBack(usageCountDTO.getData().getUsenum(),usageCountDTO.getData().getEffectivenum());
                    }
                });
    }
}
