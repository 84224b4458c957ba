/*
 * Role report result: failed gets a message, success takes no arguments.
 */
package com.lanlazo.moduel.callback;

/**
 * 角色上报结果回调
 */
public interface ReportRoleCallBack {
    void failed(String msg);

    void success();
}
