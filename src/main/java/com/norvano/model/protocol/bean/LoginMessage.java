/*
 * Login reply decoded from the server and kept in AccountManager; wrapLoginInfo passes on uid,
 * uname and token, but not psd or channel_adult.
 */
package com.norvano.model.protocol.bean;

/**
 * 登录回复
 */
public class LoginMessage {
    private String uid;
    private String uname;
    private String psd;
    private String token;
    private int channel_adult;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getPsd() {
        return psd;
    }

    public String getToken() {
        return token;
    }

    public int getChannel_adult() {
        return channel_adult;
    }
}
