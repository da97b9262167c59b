/*
 * Sends the five login requests through Retrofit service proxies built by CreateRetrofit. Each
 * RxJava answer becomes one call on the listener passed with that request. Registration and user
 * index requests go through the user service. Token, refresh and profile requests go through the
 * WeChat service. The class keeps no fields, so calls share no state, and the caller must keep the
 * listener usable until its callback arrives.
 */
package com.telnolix.fox.views.mvp.wxentryactivity;

import android.util.Log;

import com.telnolix.fox.managers.networkapi.ApiServer;
import com.telnolix.fox.managers.networkapi.CreateRetrofit;
import com.telnolix.fox.modules.RefreshTokenBean;
import com.telnolix.fox.modules.SaveOrUpdateEntry;
import com.telnolix.fox.modules.SaveOrUpdateUserDTO;
import com.telnolix.fox.modules.UserAppIndexEntry;
import com.telnolix.fox.modules.WeChatLoginBean;
import com.telnolix.fox.modules.WeChatUserInfoBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each request runs on the io scheduler and reports back on the main thread. A registration,
 * token or user index request that ends in onError reports as a failed answer; the profile and
 * token refresh requests produce no callback then.
 */
public class WXEntryInteractorImpl implements WXEntryInteractor {

    @Override
    public void saveOrUpdateUser(final OnFinishedListener listener,SaveOrUpdateUserDTO dto) {
        // A new service proxy is built for every call. The subscription is not kept, so the
        // request cannot be cancelled from here.
        CreateRetrofit.getInstence().createUserRetrofit().create(ApiServer.class).saveOrUpdateUser(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveOrUpdateEntry>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A network failure becomes the same callback as a rejected registration,
                        // with an empty return code.
                        listener.callBackLoginMsg(false, "");
                    }
                    @Override
                    public void onNext(SaveOrUpdateEntry entry) {

                        Log.e("wxLogin", "第一次登陆注册用户是否成功="+entry.getMsg().isSuccess()+"，返回编号 = "+entry.getMsg().getReturnCode()+"返回指引信息 = "+entry.getMsg().getReturnMsg());
                        // The server's success flag and return code from msg pass through
                        // unchanged.
                        listener.callBackLoginMsg(entry.getMsg().isSuccess(),entry.getMsg().getReturnCode());
                    }
                });

    }
    @Override
    public void getAccessToken(final OnFinishedListener listener,String appId, String secret, String code, String grant_type) {
        // The four arguments go to the service in the order given: appId, secret, code,
        // grant_type.
        CreateRetrofit.getInstence().createWeChatRetrofit().create(ApiServer.class).getAccessToken(appId,secret,code,grant_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WeChatLoginBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Answered like WeChat's error answer: no token.
                        listener.getAccessTokenCallBack(new WeChatLoginBean());
                    }

                    @Override
                    public void onNext(WeChatLoginBean bean) {
                        // The parsed body is forwarded as received, whatever fields it holds.
                        listener.getAccessTokenCallBack(bean);
                    }
                });
    }

    @Override
    public void refreshToken(final OnFinishedListener listener, String appId, String grantType, String refreshToken) {
        // The call uses the WeChat service with appId, grantType and refreshToken, in that order.
        CreateRetrofit.getInstence().createWeChatRetrofit().create(ApiServer.class).refreshToken(appId,grantType,refreshToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RefreshTokenBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RefreshTokenBean refreshTokenBean) {
                        // This is the only path to refreshTokenCallBack.
                        listener.refreshTokenCallBack(refreshTokenBean);
                    }
                });
    }

    @Override
    public void getUserinfo(final OnFinishedListener listener, String accessToken, String openId) {
        // accessToken and openId are forwarded in that order to the WeChat profile request.
        CreateRetrofit.getInstence().createWeChatRetrofit().create(ApiServer.class).getUserInfo(accessToken,openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WeChatUserInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(WeChatUserInfoBean bean) {
                        listener.getUserInfoCallBack(bean);
                    }
                });
    }

    @Override
    public void userAPPIndex(final OnFinishedListener listener, String unionId, String token) {
        // The request carries unionId with a fixed empty string and 1 as its other two arguments.
        CreateRetrofit.getInstence().createUserRetrofit().create(ApiServer.class).UserAPPIndex(unionId, "",1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserAppIndexEntry>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", "微信登陆界面onError请求超时" + e);
                        // A failed request reaches the listener in the same shape as an answer
                        // without data: a null user, false and an empty code.
                        listener.callBackUserAppIndex(null, false, "");
                    }
                    @Override
                    public void onNext(UserAppIndexEntry entry) {
                        // When data is missing, the user is null but success and code still come
                        // from msg. For example, data null with msg success true gives
                        // callBackUserAppIndex(null, true, code).
                        if(entry.getData() == null ){
                            listener.callBackUserAppIndex(null,entry.getMsg().isSuccess(),entry.getMsg().getReturnCode());
                        }else{
                            Log.e("TAG", "onNext = " + entry.getMsg().isSuccess() + ",condition = " + entry.getMsg().getReturnCode()+"-----"+entry.getMsg().getReturnMsg());
                            // With data present, the user object comes from data together with
                            // msg's flag and code.
                            listener.callBackUserAppIndex(entry.getData().getUser(),entry.getMsg().isSuccess(),entry.getMsg().getReturnCode());
                        }

                    }

                });

    }

}
