/*
 * Declares the network requests behind the WeChat login screen, together with the callback
 * interface that receives their answers. Each request takes the listener that will get its result.
 * The methods return at once, and the answer arrives later through the matching OnFinishedListener
 * method.
 */
package com.telnolix.fox.views.mvp.wxentryactivity;

import com.telnolix.fox.modules.RefreshTokenBean;
import com.telnolix.fox.modules.SaveOrUpdateUserDTO;
import com.telnolix.fox.modules.UserAppIndexEntry;
import com.telnolix.fox.modules.WeChatLoginBean;
import com.telnolix.fox.modules.WeChatUserInfoBean;

public interface WXEntryInteractor {


    void saveOrUpdateUser(OnFinishedListener listener, SaveOrUpdateUserDTO dto);


    void getAccessToken(OnFinishedListener listener, String appId, String secret, String code, String grant_type);

    void refreshToken(OnFinishedListener listener, String appId, String grantType, String refreshToken);

    void getUserinfo(OnFinishedListener listener, String accessToken, String openId);

    /**
     * The implementation sends unionId with a fixed empty string and the number 1.
     */
    void userAPPIndex(OnFinishedListener listener, String unionId,String token);

    interface OnFinishedListener {

        /**
         * Gets the server's success flag and return code for a registration. If the request
         * failed, it gets false and an empty code.
         */
        void callBackLoginMsg(boolean isSuccess,String returnCode);

        void getAccessTokenCallBack(WeChatLoginBean bean);

        void refreshTokenCallBack(RefreshTokenBean bean);

        void getUserInfoCallBack(WeChatUserInfoBean bean);

        /**
         * user is null when the request failed or when the answer carried no data. isSuccess and
         * returnCode can still report success in that case.
         */
        void callBackUserAppIndex(UserAppIndexEntry.DataBean.UserBean user,boolean isSuccess,String returnCode);
    }
}
