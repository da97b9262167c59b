/*
 * Connects a WXPayEntryView to its own WXPayEntryInteractorImpl: requests go down to the
 * interactor with this presenter as listener, and results come back through
 * callBackUpdateInstrumentBuyNum to the view.
 */
package com.telnolix.fox.views.mvp.WXPayentry;

/**
 * Presenter层
 */

public class WXPayEntryPresenterImpl implements WXPayEntryPresenter, WXPayEntryInteractor.OnFinishedListener {
    //View接口
    private WXPayEntryView view;
    //要去完成某件事需要持有数据处理能力的对象
    private WXPayEntryInteractor interactor;

    public WXPayEntryPresenterImpl(WXPayEntryView view) {
        this.view = view;
        this.interactor = new WXPayEntryInteractorImpl();
    }


    @Override
    public void updateInstrumentBuyNum(String UserId, int orderId) {
        //给Interactor提供校验数据，和回调监听
        interactor.updateInstrumentBuyNum(this, UserId, orderId);
    }

    @Override
    public void callBackUpdateInstrumentBuyNum(boolean isSuccess, String returnCode) {
        // Nothing in this class clears the view, so this check only matters if null was passed in.
        if (view != null) {
            view.callBackUpdateInstrumentBuyNum(isSuccess,returnCode);
        }
    }
}
