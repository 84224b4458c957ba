/*
 * Checked exception carrying an integer error code and a message; the message also goes to
 * Exception's own, so getMessage and getEmsg return the same text.
 */
package com.lanlazo.http;

/**
 * 请求失败信息: 错误码和错误描述
 */
public class OkHttpException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int ecode;
    private final String emsg;

    public OkHttpException(int ecode, String emsg) {
        super(emsg);
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public int getEcode() {
        return ecode;
    }

    public String getEmsg() {
        return emsg;
    }
}
