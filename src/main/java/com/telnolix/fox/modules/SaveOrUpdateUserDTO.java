/*
 * Builder collects each value, and build() hands that Builder to the private constructor, which
 * copies every field into a new DTO, so a Builder is the only way to get an instance. The class
 * has no getters or setters, so its fields are visible to other code only through reflection-based
 * serialization and through toString.
 */
package com.telnolix.fox.modules;

/**
 * Request body that registers or updates the operator, sent as JSON. id 0 registers a new
 * operator. The address is sent flat, not as a nested object.
 */
public class SaveOrUpdateUserDTO {

    /**
     * UserBean holds the operator's id as decimal text, so that text must be parsed to an int
     * before it can be set here.
     */
    private int id;
    private String openId;
    private String unionId;
    private String userName;
    private String imgBase64;
    /**
     * 0 for female, 1 for male.
     */
    private int sex;
    /**
     * An int here, while UserBean and SavePatientDTO carry age as text, so a text age must be
     * parsed before it can be set.
     */
    private int age;
    private String phone;
    /**
     * createDate and updateDate are "yyyy-MM-dd HH:mm:ss" texts, not milliseconds.
     */
    private String createDate;
    private String updateDate;
    private String country;
    private String province;
    private String city;
    private String area;
    private String streetDetail;

    /**
     * Each Builder field is copied here one by one. A field added to both classes but not copied
     * here stays null or 0 in the JSON without any error.
     */
    private SaveOrUpdateUserDTO(Builder builder) {
        id = builder.id;
        openId = builder.openId;
        unionId = builder.unionId;
        userName = builder.userName;
        imgBase64 = builder.imgBase64;
        sex = builder.sex;
        age = builder.age;
        phone = builder.phone;
        createDate = builder.createDate;
        updateDate = builder.updateDate;
        country = builder.country;
        province = builder.province;
        city = builder.city;
        area = builder.area;
        streetDetail = builder.streetDetail;
    }

    @Override
    public String toString() {
        // Prints the whole imgBase64 text, so the output grows with the size of the avatar.
        return "SaveOrUpdateUserDTO{" +
                "id=" + id +
                ", openId='" + openId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", userName='" + userName + '\'' +
                ", imgBase64='" + imgBase64 + '\'' +
                ", sex=" + sex +
                ", age=" + age +
                ", phone='" + phone + '\'' +
                ", createDate='" + createDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", streetDetail='" + streetDetail + '\'' +
                '}';
    }

    /**
     * Sets values by name. Gson leaves a String never set out of the JSON; an int never set is 0.
     */
    public static final class Builder {
        /**
         * Fields start at Java's defaults, null for Strings and 0 for ints, so a new Builder with
         * no calls builds the register form with every text missing.
         */
        private int id;
        private String openId;
        private String unionId;
        private String userName;
        private String imgBase64;
        private int sex;
        private int age;
        private String phone;
        private String createDate;
        private String updateDate;
        private String country;
        private String province;
        private String city;
        private String area;
        private String streetDetail;

        /**
         * Each setter stores its value and returns the same Builder so calls can be chained.
         * Calling one twice keeps the last value.
         */
        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder openId(String val) {
            openId = val;
            return this;
        }

        public Builder unionId(String val) {
            unionId = val;
            return this;
        }

        public Builder userName(String val) {
            userName = val;
            return this;
        }

        public Builder imgBase64(String val) {
            imgBase64 = val;
            return this;
        }

        /**
         * WeChat's profile codes sex differently: its 2 (female) must become 0 here and its 1
         * (male) stays 1.
         */
        public Builder sex(int val) {
            sex = val;
            return this;
        }

        public Builder age(int val) {
            age = val;
            return this;
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder createDate(String val) {
            createDate = val;
            return this;
        }

        public Builder updateDate(String val) {
            updateDate = val;
            return this;
        }

        public Builder country(String val) {
            country = val;
            return this;
        }

        public Builder province(String val) {
            province = val;
            return this;
        }

        public Builder city(String val) {
            city = val;
            return this;
        }

        public Builder area(String val) {
            area = val;
            return this;
        }

        public Builder streetDetail(String val) {
            streetDetail = val;
            return this;
        }

        /**
         * Each call makes a new DTO from the Builder's current values. Later setter calls do not
         * reach DTOs already built, because the fields are copied.
         */
        public SaveOrUpdateUserDTO build() {
            return new SaveOrUpdateUserDTO(this);
        }
    }
}
