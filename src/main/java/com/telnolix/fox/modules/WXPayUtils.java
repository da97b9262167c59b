/*
 * Turns a payment order that the backend has already prepared into a WeChat PayReq and sends it.
 * WXPayBuilder collects the seven order values, build() wraps that builder in a WXPayUtils, and
 * toWXPayNotSign copies the values into the request. It then passes the request to the api object
 * that BaseApplication holds statically.
 */
package com.telnolix.fox.modules;

import com.telnolix.fox.BaseApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Opens a WeChat Pay order in the WeChat app. WeChat's answer comes back to
 * wxapi.WXPayEntryActivity.
 */
public class WXPayUtils {

    /**
     * Holds the builder itself, not a copy, so setters called on it after build() change what the
     * next send carries.
     */
    private WXPayBuilder builder;

    public WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * Sends the order as the backend signed it; nothing is signed here.
     */
    public void toWXPayNotSign() {
        // The values go to PayReq exactly as given. The sign was computed over them, so none may
        // be changed or reformatted here.
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.packageValue = builder.packageValue;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        req.sign = builder.sign;
        BaseApplication.api.sendReq(req);
    }

    /**
     * The order's fields, as PayReq names them.
     */
    public static class WXPayBuilder {

        /**
         * Any value never set stays null and reaches PayReq as null.
         */
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
