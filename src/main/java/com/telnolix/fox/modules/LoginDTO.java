package com.telnolix.fox.modules;

import java.io.Serializable;

/**
 * Answer of the phone and password login. returnCode 200 with success signs in; 20008 and 30003
 * carry the error text in returnMsg. Passed whole to UserInfoActivity as the "loginData" extra, so
 * it and every class it holds are Serializable.
 */
public class LoginDTO implements Serializable {

    private MsgBean msg;
    private DataBean data;

    public MsgBean getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private UserAppIndexEntry.DataBean.UserBean user;

        public UserAppIndexEntry.DataBean.UserBean getUser() {
            return user;
        }
    }
}
