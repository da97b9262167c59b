/*
 * Sits between a LoginNowView and its own LoginNowInteractorImpl: each request method passes this
 * presenter as the listener, and each callback is relayed to the view only while one is attached.
 * The view reference is the shared state; onDestroyView clears it, after which results from
 * still-running requests are dropped rather than reaching a destroyed screen.
 */
package com.telnolix.fox.views.mvp.loginnowfragment;

import android.app.Activity;

import com.telnolix.fox.modules.UserAppIndexEntry;

/**
 * Presenter层
 */

public class LoginNowPresenterImpl implements LoginNowPresenter, LoginNowInteractor.OnFinishedListener {
    //View接口
    private LoginNowView view;
    //要去完成某件事需要持有数据处理能力的对象
    private LoginNowInteractor interactor;
    /**
     * Kept only to pass along to the usage-count request.
     */
    private Activity mContext;

    public LoginNowPresenterImpl(Activity mContext,LoginNowView view) {
        this.mContext = mContext;
        this.view = view;
        this.interactor = new LoginNowInteractorImpl();
    }

    @Override
    public void getUsagecount(String userId) {
        //给Interactor提供校验数据，和回调监听
        interactor.getUsagecount(mContext,this, userId);
    }

    @Override
    public void DMQValidation(String code) {
        //给Interactor提供校验数据，和回调监听
        interactor.DMQValidation(this, code);
    }

    @Override
    public void userAPPIndex(String unionId, String condition, int currentPage) {
        // currentPage is not checked here; the interactor forwards it to the server.
        interactor.userAPPIndex(this,unionId,condition,currentPage);
    }

    @Override
    public void getUsagecountCallBack(int usedNum, int effectiveNum) {
        if (view != null) {
            view.getUsagecountCallBack(usedNum, effectiveNum);
        }
    }

    @Override
    public void DMQValidationCallBack(int messages, String data) {
        if (view != null) {
            view.DMQValidationCallBack(messages, data);
        }
    }

    @Override
    public void callBackUserAppIndex(UserAppIndexEntry.DataBean data, boolean isSuccess, String returnCode) {
        if (view != null) {
            view.callBackUserAppIndex(data,isSuccess,returnCode);
        }
    }

    /**
     * P层在Activity的onDestroyView中释放掉view，防止出现内存泄漏的问题
     */
    @Override
    public void onDestroyView() {
        // Clearing is one-way: no method sets the view again, so a new screen needs a new
        // presenter.
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void bindDevice(String uuid, String longitude, String latitude, String code, String address, String hardwareVersion, String androidVersion) {
        interactor.bindDevice(this,uuid,longitude,latitude,code,address,hardwareVersion,androidVersion);
    }
}
