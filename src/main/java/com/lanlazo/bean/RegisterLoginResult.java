/*
 * Holds the parsed reply shared by the register, login and password reset calls: status, message
 * and a data block with the user's tokens, identity, certification and phone binding state.
 */
package com.lanlazo.bean;

/**
 * 注册、登录、重置密码接口返回
 */
public class RegisterLoginResult {
    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String autoToken;
        private String token;
        private String userID;
        private String loginName;
        /**
         * Flags such as certificationOnOff, isCertification and isBindingPhone are strings, not
         * booleans.
         */
        private String certificationOnOff;
        private String isCertification;
        private String isBindingPhone;
        private String phone;
        /**
         * realName and identityCard carry the user's identity details as returned.
         */
        private String realName;
        private String identityCard;
        /**
         * age is the only int field; as a primitive it is 0 unless set.
         */
        private int age;

        public String getAutoToken() {
            return autoToken;
        }

        public String getToken() {
            return token;
        }

        public String getUserID() {
            return userID;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getCertificationOnOff() {
            return certificationOnOff;
        }

        public String getIsCertification() {
            return isCertification;
        }

        public String getIsBindingPhone() {
            return isBindingPhone;
        }

        public String getPhone() {
            return phone;
        }

        public String getRealName() {
            return realName;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public int getAge() {
            return age;
        }
    }
}
