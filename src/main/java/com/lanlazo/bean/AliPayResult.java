/*
 * Holds the parsed reply of the Alipay order call: a status, a message and a data block with the
 * order number and the order info string.
 */
package com.lanlazo.bean;

/**
 * 支付宝下单接口返回
 */
public class AliPayResult {
    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNo;
        private String orderInfo;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
