/*
 * Callback pair that signals whether an operation may continue or must stop.
 */
package com.example.yanfengapplication.utils;

public interface ClosureInterface {
    /*成功状态，即可继续执行*/
    void successStatu();
    /*错误状态，终止操作*/
    void failureStatu();
}
