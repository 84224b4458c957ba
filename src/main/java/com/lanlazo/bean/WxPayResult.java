/*
 * Holds the parsed reply of the WeChat order call: the order number and the app id, partner id,
 * prepay id, nonce string, timestamp and signature of the payment request.
 */
package com.lanlazo.bean;

/**
 * 微信下单接口返回
 */
public class WxPayResult {
    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNo;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp is a string here, kept in the form the server sent.
         */
        private String timestamp;
        /**
         * sign is passed along as received; nothing here computes or checks it.
         */
        private String sign;

        public String getOrderNo() {
            return orderNo;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
