/*
 * Declares the network calls of the patient document screen: saving or updating a patient, loading
 * one patient by id and loading the disease list. Each call answers through the nested listener.
 */
package com.telnolix.fox.views.mvp.newdocumentfragment;

import com.telnolix.fox.modules.FindDiseaseListEntry;
import com.telnolix.fox.modules.FindPatientByIdDTO;
import com.telnolix.fox.modules.SavePatientDTO;
import com.telnolix.fox.modules.UpdatePatientDTO;

import java.util.List;

public interface NewDocumentInteractor {
    interface OnFinishedListener {
        /**
         * Save and update both answer here, so the callback does not say which request it belongs
         * to.
         */
        void callBackSaveOrUpdatePatient(boolean success, String returnCode, String returnMsg);
        void callBackFindPatientById(FindPatientByIdDTO entry, boolean success, String returnCode);
        void callBackFindDiseaseList(List<FindDiseaseListEntry.DataBean> data, boolean success, String returnCode);
    }

    /**
     * 新增病人信息
     */
    void saveOrUpdatePatient(OnFinishedListener onFinishedListener, SavePatientDTO savePatientDTO);

    /**
     * 更新病人信息
     */
    void updatePatient(OnFinishedListener onFinishedListener, UpdatePatientDTO updatePatientDTO);

    /**
     * 按编号查询病人信息
     */
    void findPatientById(OnFinishedListener onFinishedListener, String patientId);

    /**
     * 查询病症列表
     */
    void findDiseaseList(OnFinishedListener onFinishedListener);

}
