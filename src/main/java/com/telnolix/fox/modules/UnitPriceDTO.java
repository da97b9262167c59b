/*
 * Holds the parsed form of a unit-price reply: a success flag, an int messages value and one
 * DataBean with the price details. Fields are set through setters, and unset fields keep Java
 * defaults: null for data, false for success and 0 for the ints. Both classes are Serializable so
 * that the whole object graph can go through Java serialization.
 */
package com.telnolix.fox.modules;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure, and any
 * change to its fields or methods alters it and stops older serialized forms from loading.
 */
public class UnitPriceDTO implements Serializable {

    /**
     * Stays null until setData is called, so callers must check for null before reading price
     * fields.
     */
    private DataBean data;
    private boolean success;
    private int messages;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getMessages() {
        return messages;
    }

    public void setMessages(int messages) {
        this.messages = messages;
    }

    /**
     * Static, so it can be created without an outer UnitPriceDTO instance. It has to be
     * Serializable itself, or serializing a UnitPriceDTO with non-null data throws
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String version;
        private String cashpledge;
        private String leasetime;
        /**
         * onceprice and devtypeid are ints that default to 0 when unset, while the other price
         * fields are Strings that stay null and must be parsed before any arithmetic.
         */
        private int onceprice;
        private String seasonprice;
        private String monthprice;
        private String halfyearprice;
        private String yearprice;
        private String minimum;
        private int devtypeid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getCashpledge() {
            return cashpledge;
        }

        public void setCashpledge(String cashpledge) {
            this.cashpledge = cashpledge;
        }

        public String getLeasetime() {
            return leasetime;
        }

        public void setLeasetime(String leasetime) {
            this.leasetime = leasetime;
        }

        public int getOnceprice() {
            return onceprice;
        }

        public void setOnceprice(int onceprice) {
            this.onceprice = onceprice;
        }

        public String getSeasonprice() {
            return seasonprice;
        }

        public void setSeasonprice(String seasonprice) {
            this.seasonprice = seasonprice;
        }

        public String getMonthprice() {
            return monthprice;
        }

        public void setMonthprice(String monthprice) {
            this.monthprice = monthprice;
        }

        public String getHalfyearprice() {
            return halfyearprice;
        }

        public void setHalfyearprice(String halfyearprice) {
            this.halfyearprice = halfyearprice;
        }

        public String getYearprice() {
            return yearprice;
        }

        public void setYearprice(String yearprice) {
            this.yearprice = yearprice;
        }

        public String getMinimum() {
            return minimum;
        }

        public void setMinimum(String minimum) {
            this.minimum = minimum;
        }

        public int getDevtypeid() {
            return devtypeid;
        }

        public void setDevtypeid(int devtypeid) {
            this.devtypeid = devtypeid;
        }
    }
}
