/*
 * Mutable pair of a channel session string and user id; both start null until their setters run.
 */
package com.norvano.fgysdk.model.data;

/**
 * 渠道登录结果
 */
public class Fguser {
    private String session;
    private String uid;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
