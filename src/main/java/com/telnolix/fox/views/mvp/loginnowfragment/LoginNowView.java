/*
 * Receives the login screen's usage counts, validation status and user index data on the main
 * thread.
 */
package com.telnolix.fox.views.mvp.loginnowfragment;

import com.telnolix.fox.modules.UserAppIndexEntry;

/**
 * 登录的视图接口
 */
public interface LoginNowView {
    void getUsagecountCallBack(int usedNum, int effectiveNum);
    void DMQValidationCallBack(int messages, String data);
    void callBackUserAppIndex(UserAppIndexEntry.DataBean data, boolean isSuccess, String returnCode);
}
