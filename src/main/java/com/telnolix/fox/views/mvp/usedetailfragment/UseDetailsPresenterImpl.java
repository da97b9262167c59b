/*
 * Forwards the screen's two requests to its own UseDetailsInteractorImpl, with itself as listener,
 * and relays each reply to the view. After onDestroyView the view is null and later replies are
 * dropped.
 */
package com.telnolix.fox.views.mvp.usedetailfragment;

import com.telnolix.fox.modules.FindInstrumentEntry;

/**
 * UseDetailsPresenter 接口实现类
 */
public class UseDetailsPresenterImpl implements UseDetailsPresenter, UseDetailsInteractor.OnFinishedListener {
    private UseDetailsInteractor interactor;
    /**
     * Becomes null once onDestroyView has run; both callbacks test it before use.
     */
    private UseDetailsView view;

    public UseDetailsPresenterImpl(UseDetailsView view) {
        this.view = view;
        interactor = new UseDetailsInteractorImpl();
    }

    @Override
    public void findInstrument(String deviceId, String openId) {
        interactor.findInstrument(this, deviceId, openId);
    }
    @Override
    public void onDestroyView() {
        if (view != null) {
            view = null;
        }
    }
    @Override
    public void getUsagecount(String deviceId) {
        interactor.getUsagecount(this,deviceId);
    }

    @Override
    public void callBackFindInstrument(FindInstrumentEntry.DataBean data, boolean isSuccess, String returnCode) {
        if (view != null) {
            // Passes the lookup values through unchanged, including a null dataBean and an empty
            // code on failure.
            view.callBackFindInstrument(data, isSuccess, returnCode);
        }
    }

    @Override
    public void getUsagecountCallBack(int usedCount, int effectiveCount) {
        if (view != null) {
            view.getUsagecountCallBack(usedCount, effectiveCount);
        }
    }


}
