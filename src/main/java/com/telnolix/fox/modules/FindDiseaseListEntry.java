package com.telnolix.fox.modules;

import java.util.List;

/**
 * The disease tags offered on the patient form, in the order the tags are shown. A tag's 1-based
 * position is the disease id the form sends back. returnCode 10004 found, 20005 no records.
 */
public class FindDiseaseListEntry {

    private MsgBean msg;
    private List<DataBean> data;

    public MsgBean getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String dName;

        public String getDName() {
            return dName;
        }
    }
}
