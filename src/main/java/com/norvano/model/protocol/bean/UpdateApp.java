/*
 * Update-check reply; newversion is a boxed Boolean, so it is null when the reply omits it, and
 * unboxing a null throws.
 */
package com.norvano.model.protocol.bean;

/**
 * 版本更新检查回复: updatetype 2 可选更新, 其他为强制更新
 */
public class UpdateApp {
    private Boolean newversion;
    private String updatetype;
    private String versionurl;
    private String updatecontent;

    public Boolean getNewversion() {
        return newversion;
    }

    public String getUpdatetype() {
        return updatetype;
    }

    public String getVersionurl() {
        return versionurl;
    }

    public String getUpdatecontent() {
        return updatecontent;
    }
}
