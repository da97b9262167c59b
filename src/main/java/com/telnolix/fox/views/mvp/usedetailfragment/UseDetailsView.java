/*
 * Receives, on the main thread, the instrument lookup result and the used and effective counts.
 */
package com.telnolix.fox.views.mvp.usedetailfragment;

import com.telnolix.fox.modules.FindInstrumentEntry;

/**
 * UseDetailsView接口类
 */
public interface UseDetailsView {
    void callBackFindInstrument(FindInstrumentEntry.DataBean dataBean, boolean isSuccess, String returnCode);
    void getUsagecountCallBack(int usedCount, int effectiveCount);
}
