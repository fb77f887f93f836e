package com.unicom.wopay.purchase.model;

import java.io.Serializable;

/**
 * Flash Sale goods
 */
public class FlashSaleGoods implements Serializable {

    /**
     * GoodsAdapter uses this as the key for the row's countdown timer, so it should be unique
     * within a list.
     */
    private String goodsNo;
    private String goodsName;
    private String goodImg; // a url of image
    /**
     * Passed to AmountFormatter.formatAmount for display, as is buyPrice.
     */
    private String marketPrice;
    private String buyPrice;
    private String startTime; // yyyyMMddHHmmss
    private String endTime; // yyyyMMddHHmmss
    /**
     * The reference time for all countdowns. GoodsAdapter measures spans from it, aged by the
     * time since the item was received.
     */
    private String serverTime; // yyyyMMddHHmmss
    // Device time when this item was parsed from the reply.
    private final long receivedAt = System.currentTimeMillis();

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public void setGoodImg(String goodImg) {
        this.goodImg = goodImg;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    /**
     * yyyyMMddHHmmss
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * yyyyMMddHHmmss
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * yyyyMMddHHmmss
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * yyyyMMddHHmmss
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public long getReceivedAt() {
        return receivedAt;
    }

}
