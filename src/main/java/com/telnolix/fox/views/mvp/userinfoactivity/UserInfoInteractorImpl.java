/*
 * Sends user save and lookup requests through createUserRetrofit with RxJava, on the io scheduler,
 * and reports on the Android main thread. Each request passes its reply's msg fields to the
 * listener. A transport or parse error becomes a failure with an empty return code. Nothing is
 * kept between calls.
 */
package com.telnolix.fox.views.mvp.userinfoactivity;

import android.util.Log;

import com.telnolix.fox.managers.networkapi.ApiServer;
import com.telnolix.fox.managers.networkapi.CreateRetrofit;
import com.telnolix.fox.modules.FindUserByOpenIdEntry;
import com.telnolix.fox.modules.SaveOrUpdateEntry;
import com.telnolix.fox.modules.SaveOrUpdateUserDTO;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoInteractorImpl implements UserInfoInteractor {
    @Override
    public void saveOrUpdateUserInfo(final OnFinishedListener listener, SaveOrUpdateUserDTO entry) {
        // entry.toString() runs before the request, so a null entry throws here on the caller's
        // thread and no request is made.
        Log.e("OkHttp", "保存医生信息" + entry.toString());
        CreateRetrofit.getInstence().createUserRetrofit().create(ApiServer.class).saveOrUpdateUser(entry)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveOrUpdateEntry>() {
                    @Override
                    public void onCompleted() {
                        Log.e("OkHttp", "测试数据onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("OkHttp", "测试数据onError" + e);
                        // Failure comes with an empty return code and a fixed message in place of
                        // one from the server.
                        listener.callBackLoginMsg(false, "", "服务器异常");
                    }

                    @Override
                    public void onNext(SaveOrUpdateEntry loginEntry) {
                        Log.e("OkHttp", "测试数据onCompleted" + loginEntry.getMsg().isSuccess() + "\t\t\t" + loginEntry.getMsg().getReturnCode());
                        // The success flag, code and message all come from the reply's msg part;
                        // nothing else in SaveOrUpdateEntry is passed on.
                        listener.callBackLoginMsg(loginEntry.getMsg().isSuccess(), loginEntry.getMsg().getReturnCode(), loginEntry.getMsg().getReturnMsg());
                    }
                });
    }

    @Override
    public void findUserByOpenId(final OnFinishedListener listener, String openId) {
        CreateRetrofit.getInstence().createUserRetrofit().create(ApiServer.class).findUserByOpenId(openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FindUserByOpenIdEntry>() {
                    @Override
                    public void onCompleted() {
                        Log.e("OkHttp", "测试数据onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("OkHttp", "测试数据onError" + e);
                        // On failure no entry is passed, so receivers must accept a null first
                        // argument.
                        listener.callBackFindUserByOpenId(null, false, "");
                    }

                    @Override
                    public void onNext(FindUserByOpenIdEntry findUserByOpenIdEntry) {
                        Log.e("OkHttp", "测试数据");
                        // The whole entry goes on alongside its own success flag and code, so
                        // receivers get the data even when isSuccess is false.
                        listener.callBackFindUserByOpenId(findUserByOpenIdEntry, findUserByOpenIdEntry.getMsg().isSuccess(), findUserByOpenIdEntry.getMsg().getReturnCode());
                    }
                });
    }
}
