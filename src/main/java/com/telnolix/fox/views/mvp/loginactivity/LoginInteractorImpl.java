/*
 * Runs the account login and the first page of the user index as Retrofit requests, each on an IO
 * thread with results delivered on the main thread. Login responses are sorted by return code into
 * the error or success callback; the index call unwraps the user before reporting it.
 */
package com.telnolix.fox.views.mvp.loginactivity;

import android.util.Log;

import com.telnolix.fox.managers.networkapi.ApiServer;
import com.telnolix.fox.managers.networkapi.CreateRetrofit;
import com.telnolix.fox.modules.LoginDTO;
import com.telnolix.fox.modules.UserAppIndexEntry;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Interactor层
 */

public class LoginInteractorImpl implements LoginInteractor {

    @Override
    public void appUserLogin(final OnCallBackListener listener, String userName, String password) {
        CreateRetrofit.getInstence().createUserRetrofit().create(ApiServer.class)
                .appUserLogin(userName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginDTO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception text goes only to the log; the listener gets a fixed
                        // message instead.
                        Log.i("info", "appUserLogin》》》》》》》》》》》》》》onError" + e.getLocalizedMessage());
                        listener.appUserLoginErrorCallBack("服务器异常");
                    }

                    @Override
                    public void onNext(LoginDTO loginDTO) {
                        // The checks are separate ifs, yet the codes are distinct, so at most one
                        // callback fires per response; 20008 and 30003 both pass the server's
                        // returnMsg as the error text.
                        if ("20008".equals(loginDTO.getMsg().getReturnCode())) {
                            listener.appUserLoginErrorCallBack(loginDTO.getMsg().getReturnMsg());
                        }
                        if ("30003".equals(loginDTO.getMsg().getReturnCode())) {
                            listener.appUserLoginErrorCallBack(loginDTO.getMsg().getReturnMsg());
                        }
                        // Code and flag must agree: code 200 with isSuccess false, like any
                        // unlisted code, triggers no callback at all.
                        if ("200".equals(loginDTO.getMsg().getReturnCode()) && loginDTO.getMsg().isSuccess()) {
                            listener.appUserLoginSuccessCallBack(loginDTO);
                        }
                    }
                });
    }

    @Override
    public void userAPPIndex( final OnCallBackListener listener, String unionId, String condition) {
        // The page is fixed at 1 here, while the home list passes its own page.
        CreateRetrofit.getInstence().createUserRetrofit().create(ApiServer.class)
                .UserAPPIndex(unionId, condition, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserAppIndexEntry>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the listener sees no user, isSuccess false and an empty return code.
                listener.callBackUserAppIndex(null, false, "");
            }

            @Override
            public void onNext(UserAppIndexEntry userAppIndexEntry) {
                // Guarding getData() lets a response without data still report its flag and code
                // instead of failing on getUser().
                if (userAppIndexEntry.getData() == null) {
                    listener.callBackUserAppIndex(null, userAppIndexEntry.getMsg().isSuccess(), userAppIndexEntry.getMsg().getReturnCode());
                }else {
                    listener.callBackUserAppIndex(userAppIndexEntry.getData().getUser(),userAppIndexEntry.getMsg().isSuccess(),userAppIndexEntry.getMsg().getReturnCode());
                }
            }
        });
    }
}
