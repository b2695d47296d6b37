/*
 * Collects what a game supplies for one payment and, in the game-server flow, the bill number and
 * pay arguments that server already produced. PayManagement reads payCallType to choose the flow,
 * then copies the amount, goods fields, extension, sandbox flag, rate and count into an
 * FsOrderInfo for the adapter. The constructor sets call type 1, count 1, sandbox 0, pay type 0
 * and rate 10; the other fields start null or 0.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

public class FsPayParams implements Serializable {
    private static final long serialVersionUID = 1L;
    private double payMoney;
    private String goodsName;
    private String goodsDesc;
    private String goodsId;
    private String cpOrderId;
    private String cpNotifyUrl;
    private String cp3rdPaySdk;
    private String cpExt;
    /**
     * A value of 2 makes PayManagement.fusionSdkPay use fsBillNo and jsPayArgs directly; any other
     * value sends a pay request to the API server.
     */
    private int payCallType = 1;
    private int payType;
    private int goodsCount;
    /**
     * 是否Sandbox模式
     */
    private int isSandbox;
    /**
     * 商品与充值额兑换比率
     */
    private int exchangeGoldRate;
    /** 支付结果及扩展信息 **/
    private String fsBillNo;
    /**
     * Must hold JSON object text when payCallType is 2; a parse failure there is reported to the
     * listener with code -888301.
     */
    private String jsPayArgs;
    /**
     * Sets the defaults in one place; the rate of 10 means a 6.0 payment is labelled as 60 units
     * in FsOrderInfo.getGoodsFullName.
     */
    public FsPayParams() {
        payCallType = 1;
        goodsCount = 1;
        isSandbox = 0;
        payType = 0;
        exchangeGoldRate = 10;
    }

    public void setPayCallType(int payCallType) {
        this.payCallType = payCallType;
    }

    public int getPayCallType() {
        return payCallType;
    }

    /**
     * Read only in the game-server flow; in the request flow the bill number comes from the server
     * reply instead.
     */
    public void setFsBillNo(String fsBillNo) {
        this.fsBillNo = fsBillNo;
    }

    public String getFsBillNo() {
        return fsBillNo;
    }

    public String getJsPayArgs() {
        return jsPayArgs;
    }

    public void setJsPayArgs(String jsPayArgs) {
        this.jsPayArgs = jsPayArgs;
    }

    /**
     * 设置参数：支付金额, money > 0. {必接}
     */
    public void setPayMoney(double money) {
        this.payMoney = money;
    }

    /**
     * 获取参数：支付金额, money > 0. {必接}
     */
    public double getPayMoney() {
        return payMoney;
    }

    /**
     * 设置参数：商品名称 {必接}
     */
    public void setGoodsName(String name) {
        this.goodsName = name;
    }

    /**
     * 获取参数：商品名称 {必接}
     */
    public String getGoodsName() {
        return goodsName;
    }

    /**
     * 设置参数：商品描述 goodsDesc {必接}
     */
    public void setGoodsDesc(String desc) {
        this.goodsDesc = desc;
    }

    /**
     * 获取参数：商品描述 goodsDesc {必接}
     */
    public String getGoodsDesc() {
        return goodsDesc;
    }

    /**
     * 设置参数：商品ID goodsId {必接}
     */
    public void setGoodsId(String goodsId) {
        // May be replaced by a non-empty fs_goods_id from the pay arguments when PayManagement
        // builds the order.
        this.goodsId = goodsId;
    }

    /**
     * 获取参数：商品ID goodsId {必接}
     */
    public String getGoodsId() {
        return goodsId;
    }

    /**
     * 设置参数：CP方的订单编号，用于方便CP方查找订单。
     */
    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    /**
     * 获取参数：CP方的订单编号，用于方便CP方查找订单。
     */
    public String getCpOrderId() {
        return cpOrderId;
    }

    /**
     * 设置参数：充值到账通知地址 cpNotifyUrl {必接}
     */
    public void setCpNotifyUrl(String url) {
        this.cpNotifyUrl = url;
    }

    /**
     * 获取参数：充值到账通知地址 cpNotifyUrl {必接}
     */
    public String getCpNotifyUrl() {
        return cpNotifyUrl;
    }

    public void setCp3rdPaySdk(String cp3rdPaySdk) {
        this.cp3rdPaySdk = cp3rdPaySdk;
    }

    public String getCp3rdPaySdk() {
        return cp3rdPaySdk;
    }

    /**
     * 设置参数：支付方式 payType {必接}
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * 获取参数：支付方式 payType {必接}
     */
    public int getPayType() {
        return payType;
    }

    /**
     * 设置参数：Callback之扩展信息 cpExt {非必接}
     */
    public void setCpExt(String cpExt) {
        // Copied unchanged into FsOrderInfo, so a null here replaces that class's empty-string
        // default with null.
        this.cpExt = cpExt;
    }

    /**
     * 获取参数：Callback之扩展信息 cpExt {非必接}
     */
    public String getCpExt() {
        return cpExt;
    }

    /**
     * 设置参数：是否Sandbox模式
     */
    public void setIsSandbox(int isSandbox) {
        this.isSandbox = isSandbox;
    }

    /**
     * 获取参数：是否Sandbox模式
     */
    public int getIsSandbox() {
        return isSandbox;
    }

    /**
     * 设置参数：商品与充值额兑换比率
     */
    public void setExchangeGoldRate(int exchangeGoldRate) {
        // Copied to FsOrderInfo, where it scales the amount in getGoodsFullName; with a rate of 0
        // that label always starts with 0.
        this.exchangeGoldRate = exchangeGoldRate;
    }

    /**
     * 获取参数：商品与充值额兑换比率
     */
    public int getExchangeGoldRate() {
        return exchangeGoldRate;
    }

    /**
     * 设置参数：购买商品的数量
     *
     */
    public void setGoodsCount(int goodsCount) {
        // Copied unchanged into FsOrderInfo.goodsCount when the order is built.
        this.goodsCount = goodsCount;
    }

    /**
     * 获取参数：购买商品的数量
     *
     */
    public int getGoodsCount() {
        return goodsCount;
    }

}
