/*
 * Defines the login and user-index requests, each taking a listener that receives the outcome
 * later rather than a return value.
 */
package com.telnolix.fox.views.mvp.loginactivity;

import com.telnolix.fox.modules.LoginDTO;
import com.telnolix.fox.modules.UserAppIndexEntry;

/**
 * Interactor接口
 * 定义与Activity的交互
 */

public interface LoginInteractor {
    /**
     * 完成校验之后回调给P层
     */
    interface OnCallBackListener {
        /**
         * Receives display text, either a fixed message on network failure or the server's
         * returnMsg.
         */
        void appUserLoginErrorCallBack( String message);
        void appUserLoginSuccessCallBack(LoginDTO dto);
        /**
         * dataBean is null when the response has no data.
         */
        void callBackUserAppIndex(UserAppIndexEntry.DataBean.UserBean dataBean, boolean isSuccess, String returnCode);
    }
    void appUserLogin(OnCallBackListener listener, String userName, String password);
    void userAPPIndex(OnCallBackListener listener, String unionId,String condition);
}
