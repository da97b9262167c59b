package com.telnolix.fox.modules;

import java.io.Serializable;

/**
 * The status block of the server's answers ("msg"): whether the call succeeded, its return code
 * (a String such as "200" or "10004") and the server's message. Serializable because LoginDTO,
 * which carries one, is passed in an Intent.
 */
public class MsgBean implements Serializable {

    private boolean success;
    private String returnCode;
    private String returnMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }
}
