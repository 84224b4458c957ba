package com.lanlazo.moduel.account;

/**
 * 账号列表中删除账号后的回调
 */
public interface OnAccountDeleteListener {
    /**
     * @param name  被删除的账号
     * @param empty 删除后列表是否为空
     */
    void onAccountDeleted(String name, boolean empty);
}
