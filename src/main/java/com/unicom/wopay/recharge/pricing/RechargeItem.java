package com.unicom.wopay.recharge.pricing;

/**
 * This is a plain value holder filled through its setters. RechargeCalc unboxes amount, base and
 * rate, so those must be non-null wherever they are used.
 */
public class RechargeItem {
    private String carrier;
    private String name;
    /**
     * Compared against 100 and 50 when selecting the default amount.
     */
    private Integer amount;
    private Integer denomination;
    private Integer limit;
    /**
     * discountRate and surcharge have setters but no getters.
     */
    private Integer discountRate;
    private Integer surcharge;
    /**
     * Rate is in units of 1/10000, so 50 means 0.5%.
     */
    private Integer rate;
    private Integer base;
    /**
     * "1", "2" and "3" choose the pricing formula in formatTotal.
     */
    private String type;
    private String remark;
    private String memo;

    public String getCarrier() {
        return this.carrier;
    }

    public void setCarrier(String paramString) {
        this.carrier = paramString;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String paramString) {
        this.name = paramString;
    }

    public Integer getAmount() {
        return this.amount;
    }

    public void setAmount(Integer paramInteger) {
        this.amount = paramInteger;
    }

    public Integer getDenomination() {
        return this.denomination;
    }

    public void setDenomination(Integer paramInteger) {
        this.denomination = paramInteger;
    }

    public Integer getLimit() {
        return this.limit;
    }

    public void setLimit(Integer paramInteger) {
        this.limit = paramInteger;
    }

    public String getType() {
        return this.type;
    }

    public void setDiscountRate(Integer paramInteger) {
        this.discountRate = paramInteger;
    }

    public void setSurcharge(Integer paramInteger) {
        this.surcharge = paramInteger;
    }

    public Integer getRate() {
        return this.rate;
    }

    public void setRate(Integer paramInteger) {
        this.rate = paramInteger;
    }

    public Integer getBase() {
        return this.base;
    }

    public void setType(String paramString) {
        this.type = paramString;
    }

    public void setBase(Integer paramInteger) {
        this.base = paramInteger;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String paramString) {
        this.remark = paramString;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String paramString) {
        this.memo = paramString;
    }
}
