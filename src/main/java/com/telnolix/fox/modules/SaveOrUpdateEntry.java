package com.telnolix.fox.modules;

/**
 * Answer of saving a patient or a user: only the msg block. returnCode 10001 added, 10002 updated,
 * 20003 add failed, 20004 update failed.
 */
public class SaveOrUpdateEntry {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }
}
