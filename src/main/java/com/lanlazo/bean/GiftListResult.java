/*
 * Holds the parsed reply of the gift list call: a status and message, then a data block with an
 * explanation text and one entry per gift. Each entry carries server fields as strings plus a
 * received flag that the app sets itself.
 */
package com.lanlazo.bean;

import java.util.List;

/**
 * 礼包列表接口返回
 */
public class GiftListResult {
    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String giftExplain;
        private List<ResultBean> result;

        public String getGiftExplain() {
            return giftExplain;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String giftId;
            private String giftType;
            private String giftInfo;
            private String endTime;
            private String giftState;
            /**
             * isReceive is a string from the server and is separate from the local get flag below.
             */
            private String isReceive;
            private String activationCode;
            // 本地标记: 是否已领取
            private transient boolean get;

            public String getGiftId() {
                return giftId;
            }

            public String getGiftType() {
                return giftType;
            }

            public String getGiftInfo() {
                return giftInfo;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getGiftState() {
                return giftState;
            }

            public String getIsReceive() {
                return isReceive;
            }

            public String getActivationCode() {
                return activationCode;
            }

            public boolean isGet() {
                return get;
            }

            public void setGet(boolean get) {
                this.get = get;
            }
        }
    }
}
