package com.telnolix.fox.modules;

/**
 * Answer of the user lookup by WeChat openId. Callers read only the msg block: 10004 found, 30003
 * bad parameter.
 */
public class FindUserByOpenIdEntry {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }
}
