package com.lanlazo.moduel.pay;

/**
 * 支付信息
 */

public class PayInfo {
    /**订单id*/
    public String cpOrderNo;
    /**商品id*/
    public String goodId;
    /**商品名称*/
    public String goodName;
    /**价格,单位为钱*/
    public int amount;
    /**折扣价，单位为钱*/
    public String discountAmount;
    /**游戏区服id*/
    public String serverId;
    /**区服名称*/
    public String serverName;
    /**角色id*/
    public String roleId;
    /**角色名称*/
    public String roleName;
    /**角色等级*/
    public String roleLevel;
    /**透传字段*/
    public String extra;


}
