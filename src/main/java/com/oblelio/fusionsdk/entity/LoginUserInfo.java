/*
 * Holds one login result, the account, token, platform user id and platform time, which are set
 * only by the constructor and read through getters.
 */
package com.oblelio.fusionsdk.entity;

public class LoginUserInfo {

    private String loginAccount;
    private String token;
    private String platformUid;
    private String platformTime;

    public LoginUserInfo(String loginAccount, String token, String platformUid, String platformTime) {
        this.loginAccount = loginAccount;
        this.token = token;
        this.platformUid = platformUid;
        this.platformTime = platformTime;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getToken() {
        return token;
    }

    public String getPlatformUid() {
        return platformUid;
    }

    public String getPlatformTime() {
        return platformTime;
    }

    /**
     * Builds a bracketed one-line dump such as [LoginUserInfo,
     * loginAccount=a,token=t,platformUid=u,platformTime=p]; null fields print as null.
     */
    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer("[");
        strBuf.append("LoginUserInfo");
        strBuf.append(", loginAccount=").append(loginAccount);
        strBuf.append(",token=").append(token);
        strBuf.append(",platformUid=").append(platformUid);
        strBuf.append(",platformTime=").append(platformTime);
        strBuf.append("]");
        return strBuf.toString();
    }

}
