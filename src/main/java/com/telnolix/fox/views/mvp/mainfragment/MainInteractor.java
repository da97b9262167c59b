/*
 * Declares the network side of the main screen: saving treatment records, updating them under an
 * existing record id, and checking a consumable barcode. Every outcome comes back asynchronously
 * through the nested listener rather than as a return value.
 */
package com.telnolix.fox.views.mvp.mainfragment;

import com.telnolix.fox.modules.RecordBean;

import java.util.List;

public interface MainInteractor {
    interface OnFinishedListener {
        void newSaveGestationRecordCallBack(String gestationRecordId);

        void messageShow(String message);

        void newUpdateRecordByIdCallBack();

        /**
         * A record the server did not save or update, refused or unreachable.
         */
        void recordFailedCallBack();
    }

    /**
     * 保存治疗记录
     */
    void saveRecordAndParameter(OnFinishedListener onFinishedListener, List<RecordBean> recordBeans);

    /**
     * 效验耗材编号
     */
    void verificationConsumableNumber(OnFinishedListener onFinishedListener, String consumablesBarcode);

    /**
     * 更新治疗记录
     */
    void newUpdateRecordById(OnFinishedListener onFinishedListener, String gestationRecordId, List<RecordBean> recordBeans);
}
