package com.telnolix.fox.views.mvp.loginactivity;

/**
 * Presenter层接口
 */
public interface LoginPresenter {
    /**
     * 校验
     */
    void appUserLogin(String params, String mSign);

    /**
     * Asks the server for the user's index data; the result returns through
     * LoginView.callBackUserAppIndex.
     */
    void userAPPIndex(String userId, String sign);
}
