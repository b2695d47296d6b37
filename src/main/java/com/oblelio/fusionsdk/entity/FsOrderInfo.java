/*
 * Describes one order as it is handed to a channel adapter. Amount, goods data, bill number and
 * notify address are fixed at construction, while the extension, sandbox, rate and count fields
 * can be set afterwards. The amount is stored as a double and offered as rounded hundredths, as a
 * formatted string, or as a currency label scaled by the exchange rate.
 */
package com.oblelio.fusionsdk.entity;

import com.oblelio.fusionsdk.util.MoneyUtil;

import java.io.Serializable;

public class FsOrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private double payMoney;
    private String goodsName;
    private String goodsDesc;
    private String goodsId;
    private String fsBillNo;
    private String fsNotifyUrl;

    /**
     * Defaults to 1; PayManagement overwrites it from FsPayParams before the order reaches an
     * adapter.
     */
    private int goodsCount = 1;
    /**
     * CP扩展信息
     */
    private String cpExt = "";
    /**
     * 渠道SDK扩展信息
     */
    private String sdkExt = "";
    /**
     * 是否Sandbox模式
     */
    private int isSandbox = 0;
    /**
     * 商品与充值额兑换比率
     */
    private int exchangeGoldRate = 10;

    /**
     * Leaves the amount at 0 and the goods, bill and URL strings null; PayManagement uses such
     * blank orders when it hands a raw JSON request to the adapter.
     */
    public FsOrderInfo() {

    }

    /**
     * @param payMoney    支付金额
     * @param goodsName   商品名称
     * @param goodsDesc   商品描述
     * @param goodsId     商品ID
     * @param fsBillNo    订单号
     * @param fsNotifyUrl 充值成功后的通知地址
     */
    public FsOrderInfo(double payMoney, String goodsName, String goodsDesc, String goodsId, String fsBillNo,
                       String fsNotifyUrl) {

        super();
        this.payMoney = payMoney;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsId = goodsId;
        this.fsBillNo = fsBillNo;
        this.fsNotifyUrl = fsNotifyUrl;
    }

    public double getPayMoney() {
        return payMoney;
    }

    /**
     * Scales to hundredths and rounds instead of truncating, so 12.34 gives 1234, and 0.29, whose
     * product is 28.999999999999996 in double arithmetic, still gives 29.
     */
    public long getPayMoneyLong() {
        return Math.round(payMoney * 100);
    }

    /**
     * Formatting of the raw double is delegated to MoneyUtil.format.
     */
    public String getPayMoneyString() {
        return MoneyUtil.format(payMoney);
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * Multiplies the amount by exchangeGoldRate, rounds to an int and puts it before the goods
     * name; for example 6.0 at the default rate of 10 with the name Gold gives 60Gold.
     */
    public String getGoodsFullName() {
        // 计算兑换后的充值额
        int fullGold = (int) Math.round(payMoney * exchangeGoldRate);
        return fullGold + goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getFsBillNo() {
        return fsBillNo;
    }

    public String getFsNotifyUrl() {
        return fsNotifyUrl;
    }

    public String getCpExt() {
        return cpExt;
    }

    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    public String getSdkExt() {
        return sdkExt;
    }

    public void setSdkExt(String sdkExt) {
        this.sdkExt = sdkExt;
    }

    public int getIsSandbox() {
        return isSandbox;
    }

    public void setIsSandbox(int isSandbox) {
        this.isSandbox = isSandbox;
    }

    public int getExchangeGoldRate() {
        return exchangeGoldRate;
    }

    public void setExchangeGoldRate(int exchangeGoldRate) {
        this.exchangeGoldRate = exchangeGoldRate;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

}
