/*
 * Holds one patient lookup's answer: msg carries the result code and data the patient's form
 * fields. With no setters or constructor, the fields get values only by reflection, as a JSON
 * mapper does, and otherwise stay null.
 */
package com.telnolix.fox.modules;

import java.util.List;

/**
 * One patient for the edit form. Here sex is the word "女" or "男", not the "0"/"1" of the list
 * rows. Each disease id is the 1-based tag position. returnCode 10004 found, 30003 bad parameter.
 */
public class FindPatientByIdDTO {

    private MsgBean msg;
    private DataBean data;

    public MsgBean getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String pName;
        private String sex;
        /**
         * Age is kept as text, so a caller that needs a number must parse it and handle a null or
         * non-numeric value itself.
         */
        private String age;
        private String phone;
        private String headImgurl;
        private String otherDisease;
        private String province;
        private String city;
        private String area;
        private String detailedAddress;
        /**
         * Each entry names a tag by its position only: an id of "3" selects the third tag in the
         * disease list, so that list must keep its order.
         */
        private List<DiseaseListBean> diseaseList;

        public String getPName() {
            return pName;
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

        public String getOtherDisease() {
            return otherDisease;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public List<DiseaseListBean> getDiseaseList() {
            return diseaseList;
        }

        public static class DiseaseListBean {

            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
