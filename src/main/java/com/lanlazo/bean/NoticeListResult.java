/*
 * Holds the parsed reply of the notice list call: a data block whose result list carries one title
 * and body text per notice.
 */
package com.lanlazo.bean;

import java.util.List;

/**
 * 公告列表接口返回
 */
public class NoticeListResult {
    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The list is used in the order the server sent it.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String title;
            private String noticeInfo;

            public String getTitle() {
                return title;
            }

            public String getNoticeInfo() {
                return noticeInfo;
            }
        }
    }
}
