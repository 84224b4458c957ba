/*
 * Plain holder of the current game role's reported fields, all kept as strings, including level,
 * VIP, money and power. The notice screen reads only the role id and server id from it and sends
 * empty strings when no role exists. Any field never set reads back as null.
 */
package com.lanlazo.moduel.game;

/**
 * 游戏角色基本信息
 */

public class RoleInfo {
    /**角色上报方式*/
    private String reportRoleType;
    /**角色ID*/
    private String roleId;
    /**角色等级*/
    private String roleLevel;
    /**角色VIP等级*/
    private String vip;
    /**区服ID*/
    private String serverId;
    /**角色时间*/
    private String roleTime;
    /**角色名称*/
    private String roleName;
    /**游戏货币数量*/
    private String gMoney;
    /**区服名称*/
    private String serverName;
    /**角色战力*/
    private String power;

    public String getPower() {
        return power;
    }

    public String getReportRoleType() {
        return reportRoleType;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleTime() {
        return roleTime;
    }

    /**
     * Returned as-is, so a role without a server id gives null here, not an empty string.
     */
    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    /**
     * The accessors keep the field's lowercase g, as getgMoney and setgMoney, so renaming the
     * field changes these public method names.
     */
    public String getgMoney() {
        return gMoney;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setReportRoleType(String reportRoleType) {
        this.reportRoleType = reportRoleType;
    }

    /**
     * The role id stored here is what the notice request sends as its role id.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleTime(String roleTime) {
        this.roleTime = roleTime;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setgMoney(String gMoney) {
        this.gMoney = gMoney;
    }
}
