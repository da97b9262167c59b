/*
 * Declares what the main screen asks of its presenter: save or update treatment records, check a
 * consumable barcode, and drop the view reference when the screen is torn down.
 */
package com.telnolix.fox.views.mvp.mainfragment;

import com.telnolix.fox.modules.RecordBean;

import java.util.List;

public interface MainPresenter {
    /**
     * saveRecordAndParameter 保存参数和记录
     */
    void saveRecordAndParameter(List<RecordBean> recordBeans);

    void onDestroyView();

    /**
     * verificationConsumableNumber 验证耗材编号
     */
    void verificationConsumableNumber(String consumablesBarcode);

    void newUpdateRecordById(String gestationRecordId, List<RecordBean> recordBeans);
}
