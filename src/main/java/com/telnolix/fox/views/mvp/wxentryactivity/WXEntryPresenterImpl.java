/*
 * Connects the view to the interactor. Each request method forwards to WXEntryInteractorImpl with
 * this presenter as the listener, and each callback relays the result to the view while one is
 * attached. The view field is the only state that changes. onDestroy clears it, so answers that
 * arrive after the screen ends are dropped.
 */
package com.telnolix.fox.views.mvp.wxentryactivity;

import com.telnolix.fox.modules.RefreshTokenBean;
import com.telnolix.fox.modules.SaveOrUpdateUserDTO;
import com.telnolix.fox.modules.UserAppIndexEntry;
import com.telnolix.fox.modules.WeChatLoginBean;
import com.telnolix.fox.modules.WeChatUserInfoBean;

/**
 * Acting as the interactor's listener lets every answer come back here before it reaches the view.
 */
public class WXEntryPresenterImpl implements WXEntryPresenter ,WXEntryInteractor.OnFinishedListener{

    private WXEntryInteractor interactor;
    private WXEntryView view;

    public WXEntryPresenterImpl(WXEntryView view){
        this.view = view;
        // Each presenter creates its own interactor and holds it for its whole life.
        this.interactor = new WXEntryInteractorImpl();
    }

    @Override
    public void registeredUser(SaveOrUpdateUserDTO dto) {
        // The answer to this request returns through callBackLoginMsg.
        interactor.saveOrUpdateUser(this,dto);
    }

    @Override
    public void getAccessToken(String appId, String secret, String code, String grant_type) {
        interactor.getAccessToken(this,appId,secret,code,grant_type);
    }

    @Override
    public void refreshToken(String appId, String grantType, String refreshToken) {
        interactor.refreshToken(this,appId,grantType,refreshToken);
    }

    @Override
    public void getUserinfo(String accessToken, String openId) {
        interactor.getUserinfo(this,accessToken,openId);
    }

    @Override
    public void userAPPIndex(String unionId, String token) {
        interactor.userAPPIndex(this,unionId,token);
    }

    @Override
    public void onDestroy() {
        if(view != null){
            // Pending requests are not cancelled. Their callbacks still arrive but find no view.
            view = null;
        }
    }

    @Override
    public void callBackLoginMsg(boolean isSuccess, String returnCode) {
        // The same null check guards every callback below, because an answer can come in after
        // onDestroy.
        if(view != null){
            view.callBackLoginMsg(isSuccess,returnCode);
        }
    }

    @Override
    public void getAccessTokenCallBack(WeChatLoginBean bean) {
        if(view != null){
            view.getAccessTokenCallBack(bean);
        }
    }

    @Override
    public void refreshTokenCallBack(RefreshTokenBean bean) {
        if(view != null){
            view.refreshTokenCallBack(bean);
        }
    }

    @Override
    public void getUserInfoCallBack(WeChatUserInfoBean bean) {
        if(view != null){
            view.getUserInfoCallBack(bean);
        }
    }

    @Override
    public void callBackUserAppIndex(UserAppIndexEntry.DataBean.UserBean user, boolean isSuccess, String returnCode) {
        if(view != null){
            view.callBackUserAppIndex(user,isSuccess,returnCode);
        }
    }
}
