/*
 * Lists the requests of the user-info screen, plus onDestroyView, which detaches the view so later
 * replies are dropped.
 */
package com.telnolix.fox.views.mvp.userinfoactivity;

import com.telnolix.fox.modules.SaveOrUpdateUserDTO;

/**
 * 个人信息Presenter借口
 */
public interface UserInfoPresenter {
    void saveOrUpdateUserInfo(SaveOrUpdateUserDTO entry);
    void findUserByOpenId(String openId);
    void onDestroyView();
}
