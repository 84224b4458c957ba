/*
 * Reply shape for calls that return only a status and a message.
 */
package com.lanlazo.bean;

/**
 * 无数据的接口返回
 */
public class NoDataResult {
    private int status;
    private String msg;
}
