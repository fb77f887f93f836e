/*
 * Plain data holder for one bank card: bank code and name, card number, phone, type, branch,
 * holder name, expiry, icon, sort key, province and city. Fields start as null and are set through
 * their setters; province and city have getters only.
 */
package com.unicom.wopay.withdraw.adapter;

import android.graphics.drawable.Drawable;

public class BankCard {

    private String code;
    private String bankName;
    /**
     * BankSelectAdapter and MyBankListAdapter show only its last four characters, so it needs at
     * least four.
     */
    private String cardNo;
    private String phone;
    private String type;
    private String branch;
    private String holderName;
    private String expireDate;
    /**
     * The list adapters call setBounds on this Drawable and need it to be non-null; resizing it
     * affects every row that draws the same instance.
     */
    private Drawable icon;
    /**
     * BankCardComparator compares it with String.compareTo, so it must be non-null on any card
     * that is sorted.
     */
    private String sortKey;
    private String province;
    private String city;

    public BankCard() {
        super();
    }

    public String getCode() {
        return code;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
