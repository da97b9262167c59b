/*
 * Receives the save result and the user lookup result; either may report a failure with an empty
 * return code.
 */
package com.telnolix.fox.views.mvp.userinfoactivity;

import com.telnolix.fox.modules.FindUserByOpenIdEntry;

/**
 * 个人信息View
 */
public interface UserInfoView {

    void callBackLoginMsg(boolean isSuccess, String returnCode,String returnMsg);
    void callBackFindUserByOpenId(FindUserByOpenIdEntry findUserByOpenIdEntry, boolean isSuccess, String returnCode);
}
