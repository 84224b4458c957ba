/*
 * One saved account as AccountDao reads and writes it, one field per column.
 */
package com.lanlazo.moduel.account;

/**
 * 本地保存的账号
 */
public class AccountEntity {
    public String loginName;
    public String userId;
    // CryptoUtil.encrypt后的密码
    public String password;
    public String autoToken;
}
