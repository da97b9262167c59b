/*
 * Receives patient document results on the main thread: the save or update verdict, one patient's
 * data and the disease list, each with a success flag and return code.
 */
package com.telnolix.fox.views.mvp.newdocumentfragment;

import com.telnolix.fox.modules.FindDiseaseListEntry;
import com.telnolix.fox.modules.FindPatientByIdDTO;

import java.util.List;

public interface NewDocumentView {

    void callBackSaveOrUpdatePatient(boolean success, String returnCode,String returnMsg);

    void callBackFindPatientById(FindPatientByIdDTO entry,boolean success, String returnCode);

    void callBackFindDiseaseList(List<FindDiseaseListEntry.DataBean> data, boolean success, String returnCode);
}
