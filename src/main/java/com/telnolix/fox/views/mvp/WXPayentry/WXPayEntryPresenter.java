package com.telnolix.fox.views.mvp.WXPayentry;

/**
 * Presenter层接口
 */
public interface WXPayEntryPresenter {
    /**
     * 校验
     */
    void updateInstrumentBuyNum(String UserId, int orderId);
}
