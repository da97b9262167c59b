package com.telnolix.fox.modules;

import java.io.Serializable;

/**
 * Answer of the phone and password login. returnCode 200 with success signs in; 20008 and 30003
 * carry the error text in returnMsg. Passed whole to UserInfoActivity as the "loginData" extra, so
 * it and every nested class are Serializable.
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

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        /**
         * id is a decimal number as text, sex is "0" for female and "1" for male, and createDate is
         * milliseconds as text.
         */
        public static class UserBean implements Serializable {

            private String id;
            private String unionId;
            private String openId;
            private String userName;
            private String sex;
            private String age;
            private String phone;
            private String headImgurl;
            private String createDate;

            public String getId() {
                return id;
            }

            public String getUnionId() {
                return unionId;
            }

            public String getOpenId() {
                return openId;
            }

            public String getUserName() {
                return userName;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getPhone() {
                return phone;
            }

            public String getHeadImgurl() {
                return headImgurl;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
