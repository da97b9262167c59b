package com.telnolix.fox.modules;

/**
 * Request body of an edited patient, sent as JSON. Same fields as SavePatientDTO except
 * createDate; id is the patient being edited.
 */
public class UpdatePatientDTO {

    private String id;
    private String userId;
    private String pName;
    /**
     * The avatar as Base64 of a JPEG; empty when none was chosen or loaded.
     */
    private String imgBase64;
    /**
     * "0" for female, "1" for male.
     */
    private String sex;
    private String age;
    private String phone;
    /**
     * 1-based positions of the chosen tags, each followed by a comma, e.g. "1,4,".
     */
    private String diseaseId;
    private String otherDisease;
    private String province;
    private String city;
    private String area;
    private String detailedAddress;

    private UpdatePatientDTO(Builder builder) {
        id = builder.id;
        userId = builder.userId;
        pName = builder.pName;
        imgBase64 = builder.imgBase64;
        sex = builder.sex;
        age = builder.age;
        phone = builder.phone;
        diseaseId = builder.diseaseId;
        otherDisease = builder.otherDisease;
        province = builder.province;
        city = builder.city;
        area = builder.area;
        detailedAddress = builder.detailedAddress;
    }

    /**
     * Sets values by name. Gson leaves a String never set out of the JSON; an int never set is 0.
     */
    public static final class Builder {
        private String id;
        private String userId;
        private String pName;
        private String imgBase64;
        private String sex;
        private String age;
        private String phone;
        private String diseaseId;
        private String otherDisease;
        private String province;
        private String city;
        private String area;
        private String detailedAddress;

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }

        public Builder pName(String val) {
            pName = val;
            return this;
        }

        public Builder imgBase64(String val) {
            imgBase64 = val;
            return this;
        }

        public Builder sex(String val) {
            sex = val;
            return this;
        }

        public Builder age(String val) {
            age = val;
            return this;
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder diseaseId(String val) {
            diseaseId = val;
            return this;
        }

        public Builder otherDisease(String val) {
            otherDisease = val;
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

        public Builder detailedAddress(String val) {
            detailedAddress = val;
            return this;
        }

        public UpdatePatientDTO build() {
            return new UpdatePatientDTO(this);
        }
    }
}
