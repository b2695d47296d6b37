/*
 * Mutable holder for one channel payment: the order fields are copied in through setters, and
 * payself and purl come from the order reply. The uid, agent, istest and subject fields have
 * setters but no getters, so once set they leave this object only through reflection-based
 * serialization such as Gson's. Every field is a String, even numeric ones such as amount and
 * rolelevel, so values pass through as text without conversion. Fields that are never set stay
 * null.
 */
package com.norvano.fgysdk.model.protocol.bean;

/**
 * 渠道支付信息
 */
public class RhPymentInfo {
    /**
     * Read back with getPayself to choose the payment path after the order is placed.
     */
    private String payself;
    private String uid;
    private String billno;
    private String agent;
    /**
     * Kept as text; no parsing or rounding happens here.
     */
    private String amount;
    private String extrainfo;
    private String istest;
    private String roleid;
    private String rolelevel;
    private String rolename;
    private String serverid;
    private String subject;
    /**
     * Only meaningful for the path where payself selects the page.
     */
    private String purl;

    public String getPayself() {
        return payself;
    }

    public void setPayself(String payself) {
        this.payself = payself;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }
}
