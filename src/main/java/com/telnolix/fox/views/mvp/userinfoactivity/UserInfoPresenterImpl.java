/*
 * Connects UserInfoView to a UserInfoInteractorImpl that it creates. Both requests go out with
 * this object as listener, and both replies are relayed to the view while it is attached.
 * onDestroyView clears the view; requests already sent still finish, but their results go nowhere.
 */
package com.telnolix.fox.views.mvp.userinfoactivity;

import android.util.Log;

import com.telnolix.fox.modules.FindUserByOpenIdEntry;
import com.telnolix.fox.modules.SaveOrUpdateUserDTO;

/**
 * 个人信息Presenter借口实现类
 */
public class UserInfoPresenterImpl implements UserInfoPresenter,UserInfoInteractor.OnFinishedListener {
    /**
     * Becomes null after onDestroyView; both callbacks check it.
     */
    private UserInfoView view;
    private UserInfoInteractor interactor;

    public UserInfoPresenterImpl(UserInfoView view) {
        this.view = view;
        interactor = new UserInfoInteractorImpl();
    }

    @Override
    public void saveOrUpdateUserInfo(SaveOrUpdateUserDTO entry) {
        interactor.saveOrUpdateUserInfo(this,entry);
    }

    @Override
    public void findUserByOpenId(String openId) {
        interactor.findUserByOpenId(this,openId);
    }

    @Override
    public void onDestroyView() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void callBackLoginMsg(boolean isSuccess, String returnCode,String returnMsg) {
        if (view != null) {
            view.callBackLoginMsg(isSuccess,returnCode,returnMsg);
        }
    }

    @Override
    public void callBackFindUserByOpenId(FindUserByOpenIdEntry findUserByOpenIdEntry, boolean isSuccess, String returnCode) {
        if (view != null) {
            // Logged only when a view is attached to receive the result.
            Log.e("OkHttp", "测试数据");
            view.callBackFindUserByOpenId(findUserByOpenIdEntry, isSuccess, returnCode);
        }
    }


}
