/*
 * Holds the parsed reply of the init call: status and message plus a data block of support
 * contacts (QQ, QQ group and its key, WeChat, WeChat group) and a notice text.
 */
package com.lanlazo.bean;

/**
 * 初始化接口返回: 客服联系方式和公告
 */
public class InitResult {
    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String qq;
        private String qqGroup;
        private String qqGroupKey;
        private String weChat;
        private String weChatGroup;
        /**
         * Plain notice text as sent by the server.
         */
        private String notice;

        public String getQq() {
            return qq;
        }

        public String getQqGroup() {
            return qqGroup;
        }

        public String getQqGroupKey() {
            return qqGroupKey;
        }

        public String getWeChat() {
            return weChat;
        }

        public String getWeChatGroup() {
            return weChatGroup;
        }

        public String getNotice() {
            return notice;
        }
    }
}
