/*
 * Connects MainView to MainInteractorImpl. Requests from the view go to the interactor with this
 * object as listener, and results coming back are forwarded to the view while it is still
 * attached.
 */
package com.telnolix.fox.views.mvp.mainfragment;

import com.telnolix.fox.modules.RecordBean;

import java.util.List;

public class MainPresenterImpl implements MainPresenter,MainInteractor.OnFinishedListener {
    /**
     * Set to null by onDestroyView. Every forwarding method checks it, so results that arrive
     * after teardown are dropped instead of reaching a destroyed view.
     */
    private MainView view;
    private MainInteractor interactor;

    public MainPresenterImpl(MainView view) {
        this.view = view;
        interactor=new MainInteractorImpl();
    }

    /**
     * 释放控件
     */
    public void onDestroyView() {
        // Calling this more than once is harmless. Pending requests are not cancelled here and
        // still complete, but their results are discarded.
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void saveRecordAndParameter(List<RecordBean> recordBeans) {
        interactor.saveRecordAndParameter(this, recordBeans);
    }

    /**
     * verificationConsumableNumber 效验耗材编号
     */
    @Override
    public void verificationConsumableNumber(String consumablesBarcode) {
        interactor.verificationConsumableNumber(this, consumablesBarcode);
    }

    @Override
    public void newUpdateRecordById(String gestationRecordId,List<RecordBean> recordBeans) {
        interactor.newUpdateRecordById(this, gestationRecordId, recordBeans);
    }

    @Override
    public void newSaveGestationRecordCallBack(String gestationRecordId) {
        if (view != null) {
            view.newSaveGestationRecordCallBack(gestationRecordId);
        }
    }

    @Override
    public void messageShow(String message) {
        if (view != null) {
            view.messageShow(message);
        }
    }

    @Override
    public void newUpdateRecordByIdCallBack() {
        if (view != null) {
            view.newUpdateRecordByIdCallBack();
        }
    }

    @Override
    public void recordFailedCallBack() {
        if (view != null) {
            view.recordFailedCallBack();
        }
    }

}
