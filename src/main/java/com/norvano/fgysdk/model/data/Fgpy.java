/*
 * Read-only order reply: with getters only, its fields are filled by reflection-based decoding
 * such as Gson's.
 */
package com.norvano.fgysdk.model.data;

/**
 * 下单回复: payself 0 走渠道支付, 1 打开 norvano 支付页
 */
public class Fgpy {
    private String orderid;
    private String uid;
    private String payself;
    private String purl;

    public String getOrderid() {
        return orderid;
    }

    public String getUid() {
        return uid;
    }

    public String getPayself() {
        return payself;
    }

    public String getPurl() {
        return purl;
    }
}
