/*
 * Issues four independent Retrofit requests, each subscribed on an IO thread with results observed
 * on the main thread. Usage count, code validation and device binding use the createRetrofit
 * service, while the paged user index uses createUserRetrofit. Results reach the listener as plain
 * values or the response's DataBean; the binding result is only logged.
 */
package com.telnolix.fox.views.mvp.loginnowfragment;

import android.app.Activity;
import android.util.Log;

import com.telnolix.fox.managers.networkapi.ApiServer;
import com.telnolix.fox.managers.networkapi.CreateRetrofit;
import com.telnolix.fox.modules.BindBean;
import com.telnolix.fox.modules.DMQValidationDTO;
import com.telnolix.fox.modules.UsageCountDTO;
import com.telnolix.fox.modules.UserAppIndexEntry;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Interactor层
 */

public class LoginNowInteractorImpl implements LoginNowInteractor {


    @Override
    public void getUsagecount(Activity mContext, final OnFinishedListener listener, String userId) {
        CreateRetrofit.getInstence().createRetrofit().create(ApiServer.class).getUsagecount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UsageCountDTO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UsageCountDTO usageCountDTO) {
                        // Reads usenum and effectivenum from the response data and passes them as
                        // usedNum and effectiveNum.
                        listener.getUsagecountCallBack(usageCountDTO.getData().getUsenum(),usageCountDTO.getData().getEffectivenum());
                    }
                });

    }

    @Override
    public void DMQValidation(final OnFinishedListener listener, String code) {
        // The code is the only parameter sent.
        CreateRetrofit.getInstence().createRetrofit().create(ApiServer.class)
                .DMQValidation(code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DMQValidationDTO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reported as the server's 500: the request was aborted.
                        Log.e("DMQValidation", "onError = " + e);
                        // data is null in this case, so receivers of 500 must not assume a data
                        // string.
                        listener.DMQValidationCallBack(500, null);
                    }

                    @Override
                    public void onNext(DMQValidationDTO dmqValidationDTO) {
                        // On success the messages number and data string go to the listener
                        // unchanged.
                        listener.DMQValidationCallBack(dmqValidationDTO.getMessages(),dmqValidationDTO.getData());
                    }
                });
    }

    @Override
    public void userAPPIndex(final OnFinishedListener listener, String unionId, String condition, int currentPage) {
        // currentPage is sent to the server exactly as the caller gave it.
        CreateRetrofit.getInstence().createUserRetrofit().create(ApiServer.class).UserAPPIndex(unionId, condition, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserAppIndexEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", "请求失败" + e);
                        // A failed request reports null data, isSuccess false and an empty return
                        // code.
                        listener.callBackUserAppIndex(null, false, "");
                    }

                    @Override
                    public void onNext(UserAppIndexEntry userAppIndexEntry) {
                        // getData() is passed as is, so a response without data reaches the
                        // listener as null alongside its real flag and code; the login screen's
                        // version instead unwraps getUser() and checks for null.
                        listener.callBackUserAppIndex(userAppIndexEntry.getData(),userAppIndexEntry.getMsg().isSuccess(),userAppIndexEntry.getMsg().getReturnCode());
                    }
                });
    }

    @Override
    public void bindDevice(final OnFinishedListener listener, String uuid, String longitude, String latitude, String code, String address, String hardwareVersion, String androidVersion) {
        // All seven values are sent in the order given, through createRetrofit as for the usage
        // count and validation requests.
        CreateRetrofit.getInstence().createRetrofit().create(ApiServer.class)
                .bindDevice(uuid, longitude, latitude, code, address, hardwareVersion, androidVersion)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BindBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BindBean bindBean) {

                        // The outcome only reaches the log; no listener method is called for
                        // binding.
                        Log.i("info","绑定仪器结果"+bindBean.isSuccess());
                    }
                });
    }
}
