package com.telnolix.fox.views.mvp.loginnowfragment;

/**
 * Presenter层接口
 */
public interface LoginNowPresenter {
    void getUsagecount(String userId);
    void DMQValidation(String code);
    void userAPPIndex(String userId, String sign, int platform);
    /**
     * Call this when the view is destroyed; results from requests still pending are dropped
     * afterwards.
     */
    void onDestroyView();

    void bindDevice(String deviceId, String deviceType, String deviceCode, String deviceName, String deviceModel, String deviceVersion, String deviceSerial);
}
