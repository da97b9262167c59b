/*
 * Declares the two server requests of the use-details screen; both report through the listener
 * handed to the call.
 */
package com.telnolix.fox.views.mvp.usedetailfragment;

import com.telnolix.fox.modules.FindInstrumentEntry;

public interface UseDetailsInteractor {
    public interface OnFinishedListener {
        /**
         * When the lookup fails, data is null, isSuccess is false and returnCode is empty.
         */
        void callBackFindInstrument(FindInstrumentEntry.DataBean data, boolean isSuccess, String returnCode);

        void getUsagecountCallBack(int usedCount, int effectiveCount);
    }

    void findInstrument(OnFinishedListener listener, String deviceId, String openId);
    void getUsagecount(OnFinishedListener listener,String devId);
}
