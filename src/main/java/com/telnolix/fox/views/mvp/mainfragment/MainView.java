package com.telnolix.fox.views.mvp.mainfragment;

public interface MainView {
    /**
     * 自适应SeekBar滑块
     */
    void adaptationSeekBar1920();

    /**
     * Called once for each successfully saved record, with the id taken from its response.
     */
    void newSaveGestationRecordCallBack(String gestationRecordId);

    void messageShow(String message);

    void newUpdateRecordByIdCallBack();

    /**
     * The server did not save or update the record; the local copy stays.
     */
    void recordFailedCallBack();
}
