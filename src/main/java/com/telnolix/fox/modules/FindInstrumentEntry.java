package com.telnolix.fox.modules;

import java.util.List;

/**
 * One instrument with its uses, each use naming the patient treated. returnCode 200 found, 400
 * query failed.
 */
public class FindInstrumentEntry {

    private MsgBean msg;
    private DataBean data;

    public MsgBean getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListWechatScanOrdersBean> listWechatScanOrders;

        public List<ListWechatScanOrdersBean> getListWechatScanOrders() {
            return listWechatScanOrders;
        }

        /**
         * One use: the date and the time of day are shown joined by a space.
         */
        public static class ListWechatScanOrdersBean {

            private String useDate;
            private String useDateTime;
            private PatientBean patient;

            public String getUseDate() {
                return useDate;
            }

            public String getUseDateTime() {
                return useDateTime;
            }

            public PatientBean getPatient() {
                return patient;
            }

            /**
             * sex is "0" for female and "1" for male.
             */
            public static class PatientBean {

                private String pName;
                private String headImgurl;
                private String sex;

                public String getPName() {
                    return pName;
                }

                public String getHeadImgurl() {
                    return headImgurl;
                }

                public String getSex() {
                    return sex;
                }
            }
        }
    }
}
