/*
 * Carries one coupon's identifiers, name, category, number, validity times, balance, shop and
 * description as text, plus an int status. It is Serializable so it can travel as an Intent extra:
 * CouponBarCodeActivity forwards it under the key "couponbean" and CouponDetailActivity reads it
 * back from that key. It has no logic beyond plain field access.
 */
package com.unicom.wopay.coupons.bean;

import java.io.Serializable;

public class CouponBean implements Serializable{

	String couponId;
	String couponName;
	String couponCode;
	/**
	 * CouponDetailActivity shows this value as the coupon's amount, splitting it at the first
	 * decimal point, instead of using the balance field.
	 */
	String couponCategory;
	String couponNumber;
	/**
	 * Both times are raw text; CouponDetailActivity passes them through formatDate before showing
	 * them.
	 */
	String startTime;
	String endTime;
	String balance;
	String shopName;
	String couponDesc;
	int status;
	
	public String getBalance() {
		return balance;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getCouponDesc() {
		return couponDesc;
	}
	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}
	public int getStatus() {
		return status;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public String getCouponId() {
		return couponId;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCategory(String couponCategory) {
		this.couponCategory = couponCategory;
	}
	public String getCouponCategory() {
		return couponCategory;
	}
	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}
	public String getCouponNumber() {
		return couponNumber;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getEndTime() {
		return endTime;
	}
}
