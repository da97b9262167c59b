package com.telnolix.fox.modules;

import java.io.Serializable;
import java.util.List;

/**
 * The operator's home page: the operator and one page of their patients. returnCode 200 normal,
 * 400 the operator has not completed the profile yet. Only UserBean travels in an Intent (the
 * "userBean" extra), so only it and its address are Serializable.
 */
public class UserAppIndexEntry {

    private MsgBean msg;
    private DataBean data;

    public MsgBean getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserBean user;
        /**
         * The requested page; an empty list marks the end of the paging.
         */
        private List<PatientBean> patient;

        public UserBean getUser() {
            return user;
        }

        public List<PatientBean> getPatient() {
            return patient;
        }

        /**
         * The operator, also in the login answer. id is a decimal number as text, sex is "0" for
         * female and "1" for male, and createDate is milliseconds as text.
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
            private UserAddressBean userAddress;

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

            public UserAddressBean getUserAddress() {
                return userAddress;
            }

            public static class UserAddressBean implements Serializable {

                private String province;
                private String city;
                private String area;
                private String streetDetail;

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }

                public String getArea() {
                    return area;
                }

                public String getStreetDetail() {
                    return streetDetail;
                }
            }
        }

        /**
         * One list row. id must parse as an int; sex is "0" for female and "1" for male.
         */
        public static class PatientBean {

            private String id;
            private String pName;
            private String sex;
            private String age;
            private String headImgurl;
            private String patientNumber;
            private int alreadyCureNum;
            private List<DiseasesListBean> diseasesList;

            public String getId() {
                return id;
            }

            public String getPName() {
                return pName;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getHeadImgurl() {
                return headImgurl;
            }

            public String getPatientNumber() {
                return patientNumber;
            }

            public int getAlreadyCureNum() {
                return alreadyCureNum;
            }

            public List<DiseasesListBean> getDiseasesList() {
                return diseasesList;
            }

            public static class DiseasesListBean {

                private String dName;

                public String getDName() {
                    return dName;
                }
            }
        }
    }
}
