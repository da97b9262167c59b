package com.telnolix.fox.modules;

/**
 * Use counts of one device: usenum uses made so far, effectivenum uses still paid for.
 */
public class UsageCountDTO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int usenum;
        private int effectivenum;

        public int getUsenum() {
            return usenum;
        }

        public int getEffectivenum() {
            return effectivenum;
        }
    }
}
