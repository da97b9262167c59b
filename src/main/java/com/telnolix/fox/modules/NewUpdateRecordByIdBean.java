package com.telnolix.fox.modules;

/**
 * Answer of the record update. Only an answer with success counts as done.
 */
public class NewUpdateRecordByIdBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
