/*
 * Mutable holder for one recharge offer, filled through setters and read by the pricing helpers
 * that choose, price, filter and sort offers.
 */
package com.unicom.wopay.recharge.pricing;

public class RechargeItem {
    /**
     * Carrier code matched by equality when filtering; the helpers name codes "1", "2" and "3".
     */
    private String carrier;
    private String name;
    /**
     * Face amount; sorting and default selection unbox it, so a null amount throws there.
     */
    private Integer amount;
    private Integer denomination;
    private Integer limit;
    private Integer discountRate;
    private Integer surcharge;
    /**
     * Fraction in units of 1/10000, so 500 adds 5% of the amount when the total is computed.
     */
    private Integer rate;
    /**
     * Fixed part of the total for pricing types "1" and "2".
     */
    private Integer base;
    /**
     * Pricing type "1", "2" or "3" chooses how the total is formed; any other value yields a zero
     * total.
     */
    private String type;
    private String remark;
    private String memo;

    public String getCarrier() {
        return this.carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAmount() {
        return this.amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getDenomination() {
        return this.denomination;
    }

    public void setDenomination(Integer denomination) {
        this.denomination = denomination;
    }

    public Integer getLimit() {
        return this.limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public String getType() {
        return this.type;
    }

    public void setDiscountRate(Integer discountRate) {
        this.discountRate = discountRate;
    }

    public void setSurcharge(Integer surcharge) {
        this.surcharge = surcharge;
    }

    public Integer getRate() {
        return this.rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public Integer getBase() {
        return this.base;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBase(Integer base) {
        this.base = base;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
