package com.telnolix.fox.modules;

/**
 * Answer of the device binding request. Only the success flag is read, and only for a log line.
 */
public class BindBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
