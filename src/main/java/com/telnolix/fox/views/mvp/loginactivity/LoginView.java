package com.telnolix.fox.views.mvp.loginactivity;

import com.telnolix.fox.modules.LoginDTO;
import com.telnolix.fox.modules.UserAppIndexEntry;

/**
 * 登录活动的视图接口
 */
public interface LoginView {
    void appUserLoginErrorCallBack(String message);

    void appUserLoginSuccessCallBack(LoginDTO dto);

    /**
     * dataBean is null when the response carried no data.
     */
    void callBackUserAppIndex(UserAppIndexEntry.DataBean.UserBean dataBean, boolean isSuccess, String returnCode);
}
