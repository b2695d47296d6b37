/*
 * Immutable order request body: ten string fields fixed by the constructor and, with no getters,
 * read only by serialization such as Gson in HttpRequestClient.
 */
package com.norvano.fgysdk.model.protocol.params;

/**
 * 下单参数
 */
public class FygPayParams {
    private final String amount;
    private final String billno;
    private final String extrainfo;
    private final String subject;
    private final String serverid;
    private final String istest;
    private final String rolename;
    private final String rolelevel;
    private final String roleid;
    private final String ext;

    /**
     * Arguments are positional strings, so swapping two of them still compiles; Gson leaves out
     * null fields, so a null argument drops that key from the body.
     */
    public FygPayParams(String amount, String billno, String extrainfo, String subject, String serverid, String istest,
                        String rolename, String rolelevel, String roleid, String ext) {
        this.amount = amount;
        this.billno = billno;
        this.extrainfo = extrainfo;
        this.subject = subject;
        this.serverid = serverid;
        this.istest = istest;
        this.rolename = rolename;
        this.rolelevel = rolelevel;
        this.roleid = roleid;
        this.ext = ext;
    }
}
