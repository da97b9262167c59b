/*
 * Performs the patient document screen's requests through the ApiServer built by
 * createUserRetrofit, subscribing on the io scheduler and delivering results on the Android main
 * thread. Each method sends one request and turns its result into a single listener call. On
 * success, the server's msg block supplies the success flag and return code. On error, the
 * listener gets a failure call with an empty code and either a null payload or a fixed message.
 */
package com.telnolix.fox.views.mvp.newdocumentfragment;

import android.util.Log;

import com.telnolix.fox.managers.networkapi.ApiServer;
import com.telnolix.fox.managers.networkapi.CreateRetrofit;
import com.telnolix.fox.modules.FindDiseaseListEntry;
import com.telnolix.fox.modules.FindPatientByIdDTO;
import com.telnolix.fox.modules.SaveOrUpdateEntry;
import com.telnolix.fox.modules.SavePatientDTO;
import com.telnolix.fox.modules.UpdatePatientDTO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewDocumentInteractorImpl implements NewDocumentInteractor {
    @Override
    public void saveOrUpdatePatient(OnFinishedListener onFinishedListener, SavePatientDTO savePatientDTO) {
        // Builds the service with createUserRetrofit, unlike the main screen's record calls, which
        // use createRetrofit.
        ApiServer apiServer = CreateRetrofit.getInstence().createUserRetrofit().create(ApiServer.class);
        // Only the save endpoint is called here; updates go through updatePatient.
        Observable<SaveOrUpdateEntry> observable = apiServer.savePatient(savePatientDTO);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveOrUpdateEntry>() {


                    @Override
                    public void onCompleted() {

                    }

                    // A save that cannot reach the server is reported as a server error.
                    @Override
                    public void onError(Throwable e) {
                        onFinishedListener.callBackSaveOrUpdatePatient(false, "", "服务器异常");
                    }

                    @Override
                    public void onNext(SaveOrUpdateEntry entry) {
                        // Relays the server's verdict as it stands: a response that arrives but
                        // reports failure still passes through onNext, with success false and the
                        // server's code and message.
                        onFinishedListener.callBackSaveOrUpdatePatient(entry.getMsg().isSuccess(), entry.getMsg().getReturnCode(),entry.getMsg().getReturnMsg());
                    }
                });
    }

    /**
     * updatePatient 更新病人相关信息
     */
    @Override
    public void updatePatient(OnFinishedListener onFinishedListener, UpdatePatientDTO updatePatientDTO) {
        ApiServer apiServer = CreateRetrofit.getInstence().createUserRetrofit().create(ApiServer.class);
        Observable<SaveOrUpdateEntry> observable = apiServer.UpdatePatient(updatePatientDTO);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveOrUpdateEntry>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the same fixed message as a failed save, since both share one
                        // callback.
                        onFinishedListener.callBackSaveOrUpdatePatient(false, "", "服务器异常");
                    }

                    @Override
                    public void onNext(SaveOrUpdateEntry entry) {
                        onFinishedListener.callBackSaveOrUpdatePatient(entry.getMsg().isSuccess(), entry.getMsg().getReturnCode(),entry.getMsg().getReturnMsg());

                    }
                });
    }

    /**
     * 按编号查询病人信息
     */
    @Override
    public void findPatientById(OnFinishedListener onFinishedListener, String patientId) {
        ApiServer apiServer = CreateRetrofit.getInstence().createUserRetrofit().create(ApiServer.class);
        // Long.parseLong runs on the calling thread before any request is made. A null or
        // non-numeric id throws NumberFormatException to the caller instead of reaching onError.
        // Example: "12" becomes 12L, while "A12" throws.
        Observable<FindPatientByIdDTO> observable = apiServer.findPatientById(Long.parseLong(patientId));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FindPatientByIdDTO>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the entry is null, so the view must check it before reading any
                        // field.
                        onFinishedListener.callBackFindPatientById(null, false, "");
                    }

                    @Override
                    public void onNext(FindPatientByIdDTO entry) {
                        // The whole DTO is passed on, together with the success flag and code read
                        // from its msg block.
                        onFinishedListener.callBackFindPatientById(entry,entry.getMsg().isSuccess(), entry.getMsg().getReturnCode());
                    }
                });
    }

    /**
     * findDiseaseList 查询病症列表
     */
    @Override
    public void findDiseaseList(OnFinishedListener onFinishedListener) {
            ApiServer apiServer= CreateRetrofit.getInstence().createUserRetrofit().create(ApiServer.class);
            Observable<FindDiseaseListEntry> observable=apiServer.findDiseaseList();
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FindDiseaseListEntry>() {
                        @Override
                        public void onError(Throwable e) {
                            Log.e("OkHttp","获取个人信息错误onError"+e);
                            // On error the list is null, not empty, so the view must check for
                            // null.
                            onFinishedListener.callBackFindDiseaseList(null, false, "");
                        }

                        @Override
                        public void onNext(FindDiseaseListEntry findDiseaseListEntry) {
                            // Hands over the data list as parsed, with the success flag and code
                            // taken from the msg block.
                            onFinishedListener.callBackFindDiseaseList(findDiseaseListEntry.getData(),findDiseaseListEntry.getMsg().isSuccess(),findDiseaseListEntry.getMsg().getReturnCode());
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });

    }


}
