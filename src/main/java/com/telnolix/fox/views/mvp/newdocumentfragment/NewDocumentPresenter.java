/*
 * Declares the calls the patient document screen makes on its presenter: save a new patient,
 * update one, load one by id, load the disease list, and release the view on teardown.
 */
package com.telnolix.fox.views.mvp.newdocumentfragment;

import com.telnolix.fox.modules.SavePatientDTO;
import com.telnolix.fox.modules.UpdatePatientDTO;

public interface NewDocumentPresenter {
    /**
     * saveOrUpdatePatient 新增病人信息
     */
    void saveOrUpdatePatient(SavePatientDTO savePatientDTO);

    /**
     * updatePatient 更新病人相关信息
     */
    void updatePatient(UpdatePatientDTO updatePatientDTO);

    /**
     * findPatientById 按编号查询病人信息
     */
    void findPatientById(String patientId);

    /**
     * findDiseaseList 查询病症列表
     */
    void findDiseaseList();

    void onDestroyView();
}
