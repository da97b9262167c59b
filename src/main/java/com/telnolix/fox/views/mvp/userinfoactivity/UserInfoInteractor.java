/*
 * Declares saving the user's details and finding a user by openId; each reports through the
 * listener given with the call.
 */
package com.telnolix.fox.views.mvp.userinfoactivity;

import com.telnolix.fox.modules.FindUserByOpenIdEntry;
import com.telnolix.fox.modules.SaveOrUpdateUserDTO;

public interface UserInfoInteractor {
    public interface OnFinishedListener {
        /**
         * returnMsg carries the server's message, or fixed text when the request itself failed.
         */
        void callBackLoginMsg(boolean isSuccess, String returnCode,String returnMsg);

        void callBackFindUserByOpenId(FindUserByOpenIdEntry findUserByOpenIdEntry, boolean isSuccess, String returnCode);
    }

    void saveOrUpdateUserInfo(OnFinishedListener listener, SaveOrUpdateUserDTO entry);

    void findUserByOpenId(OnFinishedListener listener, String openId);
}
