package com.telnolix.fox.views.mvp.loginnowfragment;

/**
 * Presenter层接口
 */
public interface LoginNowPresenter {
    void getUsagecount(String userId);
    void DMQValidation(String code);
    void userAPPIndex(String unionId, String condition, int currentPage);
    /**
     * Detaches the view so callbacks arriving afterwards are dropped; call it when the screen's
     * view is destroyed.
     */
    void onDestroyView();

    void bindDevice(String uuid, String longitude, String latitude, String code, String address, String hardwareVersion, String androidVersion);
}
