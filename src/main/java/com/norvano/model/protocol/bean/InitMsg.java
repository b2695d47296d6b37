/*
 * Init reply decoded from the server: session id and token, contact fields, a login-mode flag and
 * an auth flag. It has getters only, so decoding fills it, and selflogin is a primitive int that
 * stays 0 when the reply lacks it.
 */
package com.norvano.model.protocol.bean;

/**
 * 初始化回复
 */
public class InitMsg {
    private String sessid;
    private String token;
    private String qq;
    private String phone;
    private int selflogin;
    private String serviceqq;
    private String h5LoginLink;
    private String is_auth;

    public String getSessid() {
        return sessid;
    }

    public String getToken() {
        return token;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }

    public int getSelflogin() {
        return selflogin;
    }

    public String getServiceqq() {
        return serviceqq;
    }

    public String getH5LoginLink() {
        return h5LoginLink;
    }

    public String getIs_auth() {
        return is_auth;
    }
}
