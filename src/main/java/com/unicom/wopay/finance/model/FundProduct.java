/*
 * Display data for one row of PurchaseListAdapter. The name, rate and money strings are shown
 * exactly as set, and two int codes choose the row's labels and which buttons are visible. Fields
 * start as null or 0 until the setters are called.
 */
package com.unicom.wopay.finance.model;

public class FundProduct {
    private String name;
    /**
     * Kept as text and shown verbatim; the adapter calls toString on each, so they must be set
     * before display.
     */
    private String oldRate;
    private String totalRate;
    private String latestRate;
    private String money;

    /**
     * The adapter handles 0, 1 and 2; other values leave the status texts untouched.
     */
    private int purchaseStatus;
    /**
     * Read together with purchaseStatus; the adapter distinguishes 0, 1 and 2.
     */
    private int holdingState;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHoldingState(int holdingState) {
        this.holdingState = holdingState;
    }

    public int getHoldingState() {
        return holdingState;
    }

    public void setOldRate(String oldRate) {
        this.oldRate = oldRate;
    }

    public void setPurchaseStatus(int purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public String getOldRate() {
        return oldRate;
    }

    public void setTotalRate(String totalRate) {
        this.totalRate = totalRate;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public void setLatestRate(String latestRate) {
        this.latestRate = latestRate;
    }

    public String getLatestRate() {
        return latestRate;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public int getPurchaseStatus() {
        return purchaseStatus;
    }
}
