/*
 * Mutable bean for one role's game, server, level, VIP, guild and currency data, plus the kind of
 * event being reported. Each field has a plain getter and setter with no checks or conversion. The
 * class is Serializable, so instances can travel through Java serialization, for example in Intent
 * extras or a Bundle.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

/**
 * 游戏角色信息
 */
public class GameRoleInfo implements Serializable {
    /**
     * Fixed at 1. Changing it makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String gameName;
    /**
     * The role id is text, while the server id below is an int. Code that joins the two must
     * convert one of them.
     */
    private String roleID;
    private String roleName;
    /**
     * Primitive fields read back as 0 and String fields as null until their setter is called, so a
     * report built without a setter carries those defaults.
     */
    private int roleLevel;
    private String roleCategory;
    private int serverID;
    private String serverName;
    private int vipLevel;
    private String familyName;
    /**
     * The coin count is kept as text, so no numeric range or format is enforced here.
     */
    private String coinNum;
    private long createRoleTime;
    private long levelupTime;
    /**
     * 上报类型: 1 创建角色, 2 角色升级, 3 进入游戏
     */
    private int dataType;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleCategory() {
        return roleCategory;
    }

    public void setRoleCategory(String roleCategory) {
        this.roleCategory = roleCategory;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public long getCreateRoleTime() {
        return createRoleTime;
    }

    public void setCreateRoleTime(long createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public long getLevelupTime() {
        return levelupTime;
    }

    public void setLevelupTime(long levelupTime) {
        this.levelupTime = levelupTime;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Any int is accepted. Nothing in this class limits it to the three report types listed above.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
