/*
 * Screen-side receivers of the login results, matching the interactor's listener method for
 * method. The presenter calls them on the main thread only while the view is attached.
 */
package com.telnolix.fox.views.mvp.wxentryactivity;

import com.telnolix.fox.modules.RefreshTokenBean;
import com.telnolix.fox.modules.UserAppIndexEntry;
import com.telnolix.fox.modules.WeChatLoginBean;
import com.telnolix.fox.modules.WeChatUserInfoBean;

public interface WXEntryView {

    void callBackLoginMsg(boolean isSuccess,String returnCode);

    void getAccessTokenCallBack(WeChatLoginBean bean);

    void refreshTokenCallBack(RefreshTokenBean bean);

    void getUserInfoCallBack(WeChatUserInfoBean bean);

    /**
     * user is null when the request failed or the answer had no data.
     */
    void callBackUserAppIndex(UserAppIndexEntry.DataBean.UserBean user,boolean isSuccess,String returnCode);

}
