/*
 * Real-name check result. SDKnorvanoAdapter treats a user as verified only when result is true and
 * isautonym is 1, then stores that in FsLocalSaveHelper. The int fields default to 0 when unset,
 * so an unset isautonym fails the check.
 */
package com.norvano.model.protocol.bean;

/**
 * 实名认证信息: isautonym 1 已实名; type 3 成年 2 未成年; isnonage 1 未成年
 */
public class ResCertificate {
    private boolean result;
    private String msg;
    private int isautonym;
    private int type;
    private int isnonage;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIsautonym() {
        return isautonym;
    }

    public void setIsautonym(int isautonym) {
        this.isautonym = isautonym;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsnonage() {
        return isnonage;
    }

    public void setIsnonage(int isnonage) {
        this.isnonage = isnonage;
    }
}
