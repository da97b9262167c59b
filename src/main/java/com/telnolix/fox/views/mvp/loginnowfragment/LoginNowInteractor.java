/*
 * Declares the requests behind the login screen's usage count, code validation, paged user index
 * and device binding, with one listener type for their results.
 */
package com.telnolix.fox.views.mvp.loginnowfragment;

import android.app.Activity;

import com.telnolix.fox.modules.UserAppIndexEntry;

/**
 * Interactor接口
 * 定义与Activity的交互
 */

public interface LoginNowInteractor {
    interface OnFinishedListener {
        void getUsagecountCallBack(int usedNum, int effectiveNum);
        /**
         * messages is a status number; when the request itself fails it is 500 with null data.
         */
        void DMQValidationCallBack(int messages, String data);
        void callBackUserAppIndex(UserAppIndexEntry.DataBean data, boolean isSuccess, String returnCode);
    }
    void getUsagecount(Activity mContext,OnFinishedListener listener, String userId);
    void DMQValidation(OnFinishedListener listener, String code);
    void userAPPIndex(OnFinishedListener listener, String unionId, String condition, int currentPage);
    /**
     * Binding has no result method in the listener.
     */
    void bindDevice(OnFinishedListener listener, String uuid, String longitude, String latitude, String code, String address, String hardwareVersion, String androidVersion);
}
