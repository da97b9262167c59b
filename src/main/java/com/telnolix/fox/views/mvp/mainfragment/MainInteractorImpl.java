/*
 * Sends the main screen's treatment records and barcode checks to the server through the ApiServer
 * Retrofit interface, and reports each outcome to the caller's listener. Every request is
 * subscribed on the RxJava io scheduler and observed on the Android main thread, so listener
 * methods run on the UI thread. The two record methods send one independent request per list
 * element. A list of n records therefore yields up to n listener calls, and nothing signals that
 * the whole batch has finished.
 */
package com.telnolix.fox.views.mvp.mainfragment;

import android.util.Log;

import com.telnolix.fox.managers.networkapi.ApiServer;
import com.telnolix.fox.managers.networkapi.CreateRetrofit;
import com.telnolix.fox.modules.NewUpdateRecordByIdBean;
import com.telnolix.fox.modules.RecordBean;
import com.telnolix.fox.modules.RecordDTO;
import com.telnolix.fox.modules.VerificationConsumableNumberDTO;
import com.telnolix.fox.utils.CountDownTimerUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no fields; each method obtains its ApiServer from CreateRetrofit when it is called.
 */
public class MainInteractorImpl implements MainInteractor {
    @Override
    public void saveRecordAndParameter(OnFinishedListener onFinishedListener, List<RecordBean> recordBeans) {
        ApiServer apiServer = CreateRetrofit.getInstence().createRetrofit().create(ApiServer.class);
        // The list must hold at least one record: an empty list throws IndexOutOfBoundsException
        // here, before any request is sent, because the log line reads element 0.
        Log.i("info", "提交数据的集合大小" + recordBeans.size() + "集合数据" + recordBeans.get(0).getTemperatureRecord() + "");
        // One request per record, each with its own subscriber; they may run in parallel on io
        // threads, so callbacks can arrive in any order and carry no list position.
        for (int i = 0; i < recordBeans.size(); i++) {
            // Passes the record's seventeen fields by position, so their order must match the
            // parameter order of ApiServer.newSaveGestationRecord.
            apiServer.newSaveGestationRecord(
                    recordBeans.get(i).getCustomerID(),
                    recordBeans.get(i).getOrdernumber(),
                    recordBeans.get(i).getOptionname(),
                    recordBeans.get(i).getOpid(),
                    recordBeans.get(i).getClientname(),
                    recordBeans.get(i).getShopid(),
                    recordBeans.get(i).getNumber(),
                    recordBeans.get(i).getTime(),
                    recordBeans.get(i).getDate(),
                    recordBeans.get(i).getPower(),
                    recordBeans.get(i).getTemperature(),
                    recordBeans.get(i).getTemperatureRecord(),
                    recordBeans.get(i).getDeviceid(),
                    recordBeans.get(i).getDevicecode(),
                    recordBeans.get(i).getPowerRecord(),
                    recordBeans.get(i).getPressureRecord(),
                    recordBeans.get(i).getPuissance()
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RecordDTO>() {
                        @Override
                        public void onCompleted() {
                            // Completion is only logged and the listener hears nothing, so a
                            // caller that needs to know when all records are done would have to
                            // count the success and failure callbacks itself.
                            Log.i("OkHttp", "保存操作日志获取的cid = onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("OkHttp", "保存操作日志获取的cid = onError" + e.getLocalizedMessage() + "");
                            // Any error in this record's request reports only that record as
                            // failed; the other requests started by the loop carry on.
                            onFinishedListener.recordFailedCallBack();
                        }

                        @Override
                        public void onNext(RecordDTO recordDTO) {
                            Log.i("OkHttp", "保存操作日志获取的cid = " + recordDTO.getData().getGestationRecordId() + "");
                            // Only a successful response passes its record id on; a refused one is
                            // reported as a failed record.
                            if (recordDTO.isSuccess()) {
                                // Example: saving three records that all succeed calls
                                // newSaveGestationRecordCallBack three times, once with each id
                                // the server returns.
                                onFinishedListener.newSaveGestationRecordCallBack(recordDTO.getData().getGestationRecordId());
                            } else {
                                onFinishedListener.recordFailedCallBack();
                            }
                        }
                    });
        }
    }

    /**
     * 效验耗材编号
     */
    @Override
    public void verificationConsumableNumber(OnFinishedListener onFinishedListener, String consumablesBarcode) {
        ApiServer apiServer = CreateRetrofit.getInstence().createRetrofit().create(ApiServer.class);
        // No local check is made on the barcode; it goes to the server as given.
        Observable<VerificationConsumableNumberDTO> observable = apiServer.verificationConsumableNumber(consumablesBarcode);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VerificationConsumableNumberDTO>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A check that cannot reach the server fails like a refused one.
                    @Override
                    public void onError(Throwable e) {
                        onFinishedListener.messageShow("服务器异常");
                    }

                    @Override
                    public void onNext(VerificationConsumableNumberDTO verificationConsumableNumberDTO) {
                        // Only a refusal reaches the listener, with the server's own message. A
                        // passed check stays silent, so the caller can infer success only from the
                        // absence of a message.
                        if (!verificationConsumableNumberDTO.isSuccess()) {
                            onFinishedListener.messageShow(verificationConsumableNumberDTO.getMessages());
                        }
                    }
                });
    }

    /**
     * 更新治疗记录
     */
    @Override
    public void newUpdateRecordById(OnFinishedListener onFinishedListener, String gestationRecordId, List<RecordBean> recordBeans) {
        ApiServer apiServer = CreateRetrofit.getInstence().createRetrofit().create(ApiServer.class);
        // Every record is sent under the same gestationRecordId, one request each. With three
        // records, the server receives three updates for that one id and the listener gets three
        // outcome calls.
        for (int i = 0; i < recordBeans.size(); i++) {
            // Sends the same seventeen record fields as the save call, in the same order. They are
            // preceded by the record id and followed by CountDownTimerUtil.getSystemTime() as a
            // string and a literal "1". All positions must match ApiServer.newUpdateRecordById.
            Observable<NewUpdateRecordByIdBean> observable = apiServer.newUpdateRecordById(
                    gestationRecordId,
                    recordBeans.get(i).getCustomerID(),
                    recordBeans.get(i).getOrdernumber(),
                    recordBeans.get(i).getOptionname(),
                    recordBeans.get(i).getOpid(),
                    recordBeans.get(i).getClientname(),
                    recordBeans.get(i).getShopid(),
                    recordBeans.get(i).getNumber(),
                    recordBeans.get(i).getTime(),
                    recordBeans.get(i).getDate(),
                    recordBeans.get(i).getPower(),
                    recordBeans.get(i).getTemperature(),
                    recordBeans.get(i).getTemperatureRecord(),
                    recordBeans.get(i).getDeviceid(),
                    recordBeans.get(i).getDevicecode(),
                    recordBeans.get(i).getPowerRecord(),
                    recordBeans.get(i).getPressureRecord(),
                    recordBeans.get(i).getPuissance(),
                    String.valueOf(CountDownTimerUtil.getSystemTime()),
                    "1");
            // Network work runs on an io thread and results are delivered on the main thread,
            // where the presenter forwards them to the view.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<NewUpdateRecordByIdBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error in this record's update is reported the same way as a
                            // refused update, so the view cannot tell the two apart.
                            onFinishedListener.recordFailedCallBack();
                        }

                        @Override
                        public void onNext(NewUpdateRecordByIdBean newUpdateRecordByIdBean) {
                            // Only an update the server took counts as done, so n records can
                            // trigger n callbacks; a refused one is reported as a failed record.
                            if (newUpdateRecordByIdBean.isSuccess()) {
                                onFinishedListener.newUpdateRecordByIdCallBack();
                            } else {
                                onFinishedListener.recordFailedCallBack();
                            }
                        }
                    });
        }



    }

}
