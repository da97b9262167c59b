/*
 * Lists the use-details screen's requests, plus onDestroyView to detach its view.
 */
package com.telnolix.fox.views.mvp.usedetailfragment;

/**
 * UseDetailsPresenter接口类
 */
public interface UseDetailsPresenter {
    void findInstrument(String deviceId, String openId);
    void onDestroyView();
    void getUsagecount(String deviceId);
}
