/*
 * Forwards login and user-index requests to a LoginInteractorImpl it creates itself, registering
 * itself as the listener, and relays each of the three callbacks unchanged to the view.
 */
package com.telnolix.fox.views.mvp.loginactivity;

import com.telnolix.fox.modules.LoginDTO;
import com.telnolix.fox.modules.UserAppIndexEntry;

/**
 * Presenter层
 */

public class LoginPresenterImpl implements LoginPresenter, LoginInteractor.OnCallBackListener {
    //View接口
    private LoginView view;
    //要去完成某件事需要持有数据处理能力的对象
    private LoginInteractor interactor;

    /**
     * The view passed here is kept for the presenter's whole life; nothing in this class clears
     * it, so the null checks only matter if null was passed.
     */
    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        this.interactor = new LoginInteractorImpl();
    }


    @Override
    public void appUserLogin(String userName, String password) {
        interactor.appUserLogin(this, userName, password);
    }

    @Override
    public void userAPPIndex(String unionId, String condition) {
        interactor.userAPPIndex(this, unionId, condition);
    }

    @Override
    public void appUserLoginErrorCallBack(String message) {
        if (view != null) {
            view.appUserLoginErrorCallBack(message);
        }
    }

    @Override
    public void appUserLoginSuccessCallBack(LoginDTO dto) {
        if (view != null) {
            view.appUserLoginSuccessCallBack(dto);
        }
    }

    /**
     * dataBean is passed through even when null.
     */
    @Override
    public void callBackUserAppIndex(UserAppIndexEntry.DataBean.UserBean dataBean, boolean isSuccess, String returnCode) {
        if (view != null) {
            view.callBackUserAppIndex(dataBean,isSuccess,returnCode);
        }
    }
}
