package com.telnolix.fox.modules;

/**
 * Answer of a new session record. On success data holds the server's id for the record, which
 * later updates send back as cid.
 */
public class RecordDTO {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String gestationRecordId;

        public String getGestationRecordId() {
            return gestationRecordId;
        }
    }
}
