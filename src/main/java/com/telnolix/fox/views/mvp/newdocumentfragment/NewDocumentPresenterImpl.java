/*
 * Passes the patient document screen's requests to NewDocumentInteractorImpl with itself as
 * listener. Each result is forwarded unchanged to NewDocumentView while the view is attached;
 * after onDestroyView, results are dropped.
 */
package com.telnolix.fox.views.mvp.newdocumentfragment;

import com.telnolix.fox.modules.FindDiseaseListEntry;
import com.telnolix.fox.modules.FindPatientByIdDTO;
import com.telnolix.fox.modules.SavePatientDTO;
import com.telnolix.fox.modules.UpdatePatientDTO;

import java.util.List;

public class NewDocumentPresenterImpl implements NewDocumentPresenter, NewDocumentInteractor.OnFinishedListener {

    /**
     * Cleared by onDestroyView; each callback checks it before forwarding.
     */
    private NewDocumentView view;
    private NewDocumentInteractor interactor;


    /**
     * The interactor is created here, so each presenter has its own; the view is held until
     * onDestroyView.
     */
    public NewDocumentPresenterImpl(NewDocumentView view) {
        this.view = view;
        interactor = new NewDocumentInteractorImpl();
    }

    /**
     * 新增病人信息
     */
    @Override
    public void saveOrUpdatePatient(SavePatientDTO savePatientDTO) {
        interactor.saveOrUpdatePatient(this, savePatientDTO);
    }


    /**
     * 按编号查询病人信息
     */
    @Override
    public void findPatientById(String patientId) {
        interactor.findPatientById(this, patientId);
    }

    /**
     * 查询病症列表
     */
    @Override
    public void findDiseaseList() {
        interactor.findDiseaseList(this);
    }

    @Override
    public void onDestroyView() {
        // Requests already in flight are not cancelled. They still finish and call back, and the
        // null check in each callback discards their results.
        if (view != null) {
            view = null;
        }
    }


    /**
     * 更新病人相关信息
     */
    @Override
    public void updatePatient(UpdatePatientDTO updatePatientDTO) {
        interactor.updatePatient(this, updatePatientDTO);
    }

    @Override
    public void callBackSaveOrUpdatePatient(boolean success, String returnCode,String returnMsg) {
        if (view != null) {
            view.callBackSaveOrUpdatePatient(success, returnCode,returnMsg);
        }
    }

    /**
     * Arguments are passed through as received, including a null entry after a request error.
     */
    @Override
    public void callBackFindPatientById( FindPatientByIdDTO entry,boolean success, String returnCode) {
        if (view != null) {
            view.callBackFindPatientById(entry,success, returnCode);
        }
    }

    @Override
    public void callBackFindDiseaseList(List<FindDiseaseListEntry.DataBean> data, boolean success, String returnCode) {
        if (view != null) {
            view.callBackFindDiseaseList(data,success, returnCode);
        }
    }

}
