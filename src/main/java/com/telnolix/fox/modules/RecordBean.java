/*
 * Carries one record of seventeen text values, such as customer, order, shop, device, time and
 * date, plus power, temperature and pressure readings, all held as String and passed around as a
 * single Serializable object. An instance comes from the public all-argument constructor or from
 * the nested Builder, whose build() hands itself to a private constructor that copies each field
 * across. After creation every field stays writable through its setter, so the object is mutable.
 * Java serialization uses the fixed serialVersionUID to check that a stored form matches this
 * class.
 */
package com.telnolix.fox.modules;

import java.io.Serializable;

public class RecordBean implements Serializable {
    /**
     * Java serialization compares this value with the one recorded in serialized data, so changing
     * it makes records stored earlier fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 2086256120954725634L;
    /**
     * Every field is a String with no parsing or checks, so numeric readings such as power or
     * temperature stay text. A field left unset is null.
     */
    private String customerID;
    private String ordernumber;
    private String optionname;
    private String opid;
    private String clientname;
    private String shopid;
    private String number;
    private String time;
    private String date;
    private String power;
    private String temperature;
    private String temperatureRecord;
    private String deviceid;
    private String devicecode;
    private String powerRecord;
    private String pressureRecord;
    private String puissance;

    /**
     * All seventeen parameters are String, so the compiler cannot catch two arguments passed in
     * the wrong order. Calls must follow this exact order, or use the Builder, which names each
     * field.
     */
    public RecordBean(String customerID, String ordernumber, String optionname, String opid, String clientname, String shopid, String number, String time, String date, String power, String temperature, String temperatureRecord, String deviceid, String devicecode, String powerRecord, String pressureRecord, String puissance) {
        this.customerID = customerID;
        this.ordernumber = ordernumber;
        this.optionname = optionname;
        this.opid = opid;
        this.clientname = clientname;
        this.shopid = shopid;
        this.number = number;
        this.time = time;
        this.date = date;
        this.power = power;
        this.temperature = temperature;
        this.temperatureRecord = temperatureRecord;
        this.deviceid = deviceid;
        this.devicecode = devicecode;
        this.powerRecord = powerRecord;
        this.pressureRecord = pressureRecord;
        this.puissance = puissance;
    }

    @Override
    public String toString() {
        // A null field prints as the quoted text 'null', for example customerID='null', which
        // looks the same as a field that holds the string "null".
        return "RecordBean{" +
                "customerID='" + customerID + '\'' +
                ", ordernumber='" + ordernumber + '\'' +
                ", optionname='" + optionname + '\'' +
                ", opid='" + opid + '\'' +
                ", clientname='" + clientname + '\'' +
                ", shopid='" + shopid + '\'' +
                ", number='" + number + '\'' +
                ", time='" + time + '\'' +
                ", date='" + date + '\'' +
                ", power='" + power + '\'' +
                ", temperature='" + temperature + '\'' +
                ", temperatureRecord='" + temperatureRecord + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", devicecode='" + devicecode + '\'' +
                ", powerRecord='" + powerRecord + '\'' +
                ", pressureRecord='" + pressureRecord + '\'' +
                ", puissance='" + puissance + '\'' +
                '}';
    }

    public String getCustomerID() {
        return customerID;
    }

    /**
     * Each setter overwrites one field in place and returns nothing. An instance shared between
     * callers therefore shows every change at once.
     */
    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getOptionname() {
        return optionname;
    }

    public void setOptionname(String optionname) {
        this.optionname = optionname;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperatureRecord() {
        return temperatureRecord;
    }

    public void setTemperatureRecord(String temperatureRecord) {
        this.temperatureRecord = temperatureRecord;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevicecode() {
        return devicecode;
    }

    public void setDevicecode(String devicecode) {
        this.devicecode = devicecode;
    }

    public String getPowerRecord() {
        return powerRecord;
    }

    public void setPowerRecord(String powerRecord) {
        this.powerRecord = powerRecord;
    }

    public String getPressureRecord() {
        return pressureRecord;
    }

    public void setPressureRecord(String pressureRecord) {
        this.pressureRecord = pressureRecord;
    }

    public String getPuissance() {
        return puissance;
    }

    public void setPuissance(String puissance) {
        this.puissance = puissance;
    }

    /**
     * Only Builder.build() reaches this constructor. It copies references to the builder's current
     * values, and because Strings are immutable, later builder calls cannot alter a bean that has
     * already been built.
     */
    private RecordBean(Builder builder) {
        customerID = builder.customerID;
        ordernumber = builder.ordernumber;
        optionname = builder.optionname;
        opid = builder.opid;
        clientname = builder.clientname;
        shopid = builder.shopid;
        number = builder.number;
        time = builder.time;
        date = builder.date;
        power = builder.power;
        temperature = builder.temperature;
        temperatureRecord = builder.temperatureRecord;
        deviceid = builder.deviceid;
        devicecode = builder.devicecode;
        powerRecord = builder.powerRecord;
        pressureRecord = builder.pressureRecord;
        puissance = builder.puissance;
    }

    /**
     * Static accessor for the serialization version constant; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    /**
     * Mirrors all seventeen RecordBean fields, so fields can be set by name in any order and any
     * number left null. Adding a field to RecordBean needs a matching field, setter method and
     * copy line here and in the private constructor.
     */
    public static final class Builder {
        private String customerID;
        private String ordernumber;
        private String optionname;
        private String opid;
        private String clientname;
        private String shopid;
        private String number;
        private String time;
        private String date;
        private String power;
        private String temperature;
        private String temperatureRecord;
        private String deviceid;
        private String devicecode;
        private String powerRecord;
        private String pressureRecord;
        private String puissance;

        /**
         * Starts with every field null, and nothing in build() requires a field to be set.
         */
        public Builder() {
        }

        @Override
        public String toString() {
            // Shows the values gathered so far before build(), with the same quoting as
            // RecordBean.toString, so an unset field appears as 'null'.
            return "Builder{" +
                    "customerID='" + customerID + '\'' +
                    ", ordernumber='" + ordernumber + '\'' +
                    ", optionname='" + optionname + '\'' +
                    ", opid='" + opid + '\'' +
                    ", clientname='" + clientname + '\'' +
                    ", shopid='" + shopid + '\'' +
                    ", number='" + number + '\'' +
                    ", time='" + time + '\'' +
                    ", date='" + date + '\'' +
                    ", power='" + power + '\'' +
                    ", temperature='" + temperature + '\'' +
                    ", temperatureRecord='" + temperatureRecord + '\'' +
                    ", deviceid='" + deviceid + '\'' +
                    ", devicecode='" + devicecode + '\'' +
                    ", powerRecord='" + powerRecord + '\'' +
                    ", pressureRecord='" + pressureRecord + '\'' +
                    ", puissance='" + puissance + '\'' +
                    '}';
        }

        /**
         * Each setter method stores its value and returns this builder, so calls chain as new
         * Builder().customerID(a).deviceid(b).build(). Calling the same method twice keeps only
         * the last value.
         */
        public Builder customerID(String val) {
            customerID = val;
            return this;
        }

        public Builder ordernumber(String val) {
            ordernumber = val;
            return this;
        }

        public Builder optionname(String val) {
            optionname = val;
            return this;
        }

        public Builder opid(String val) {
            opid = val;
            return this;
        }

        public Builder clientname(String val) {
            clientname = val;
            return this;
        }

        public Builder shopid(String val) {
            shopid = val;
            return this;
        }

        public Builder number(String val) {
            number = val;
            return this;
        }

        public Builder time(String val) {
            time = val;
            return this;
        }

        public Builder date(String val) {
            date = val;
            return this;
        }

        public Builder power(String val) {
            power = val;
            return this;
        }

        public Builder temperature(String val) {
            temperature = val;
            return this;
        }

        public Builder temperatureRecord(String val) {
            temperatureRecord = val;
            return this;
        }

        public Builder deviceid(String val) {
            deviceid = val;
            return this;
        }

        public Builder devicecode(String val) {
            devicecode = val;
            return this;
        }

        public Builder powerRecord(String val) {
            powerRecord = val;
            return this;
        }

        public Builder pressureRecord(String val) {
            pressureRecord = val;
            return this;
        }

        public Builder puissance(String val) {
            puissance = val;
            return this;
        }

        /**
         * Each call makes a new RecordBean from the current values. The builder can be changed and
         * built again, and each result is a separate object.
         */
        public RecordBean build() {
            return new RecordBean(this);
        }
    }
}
