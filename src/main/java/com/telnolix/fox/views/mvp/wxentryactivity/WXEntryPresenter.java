/*
 * Requests the WeChat login screen makes of its presenter. In WXEntryPresenterImpl each request
 * starts one network call whose answer returns through WXEntryView, and onDestroy stops further
 * delivery.
 */
package com.telnolix.fox.views.mvp.wxentryactivity;

import com.telnolix.fox.modules.SaveOrUpdateUserDTO;

public interface WXEntryPresenter {

    void registeredUser(SaveOrUpdateUserDTO dto);

    void getAccessToken(String appId, String secret, String code, String grant_type);

    void refreshToken(String appId, String grantType, String refreshToken);

    void getUserinfo(String accessToken, String openId);

    void userAPPIndex(String unionId,String token);

    void onDestroy();


}
