/*
 * Serializable bean describing one goods item: code, title, image URL, summary and remark, then
 * subtitle, times, shop details, contact details, note and status. Every field is a String with no
 * parsing or checking, and each stays null until its setter is called. No serialVersionUID is
 * declared, so Java serialization derives one from the class's structure. Adding, removing or
 * retyping a field changes that value, and bytes written before the change then fail to read back
 * with InvalidClassException.
 */
package com.unicom.wopay.purchase.model;

import java.io.Serializable;

public class GoodsDetail implements Serializable {
    private String code;
    private String title;
    private String imageUrl;
    private String summary;
    private String remark;

    private String subtitle;
    /**
     * Kept as plain text. Unlike the FlashSaleGoods times, which GoodsAdapter parses as
     * yyyyMMddHHmmss, nothing in this document parses it.
     */
    private String startTime;
    private String endTime;
    private String shopName;
    private String note;
    private String shopCode;
    private String shopAddress;
    private String phone;
    private String contact;
    private String email;
    private String website;
    private String status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNote() {
        return note;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShopName() {
        return shopName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
