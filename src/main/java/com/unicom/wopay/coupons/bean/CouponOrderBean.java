/*
 * Holds the details of one coupon order as plain text fields: identifiers, times, amounts,
 * merchant and product data, payment status and channels, contact number and remarks. Every field
 * is a String, so no parsing, rounding or validation happens here and callers must convert amounts
 * and dates themselves. Unlike CouponBean it does not implement Serializable, so it cannot be
 * passed as a Serializable Intent extra. The fields are package-private, so classes in this
 * package can read them directly as well as through the accessors.
 */
package com.unicom.wopay.coupons.bean;

public class CouponOrderBean {

	String orderId;
	String orderTime;
	/**
	 * Order and paid amounts are separate strings; any difference between them has to be computed
	 * by the caller.
	 */
	String orderAmount;
	String payAmount;
	String merchantName;
	String merchantId;
	String productName;
	String productCode;
	String expireDate;
	String useDate;
	/**
	 * Payment status is text here, whereas CouponBean keeps its status as an int.
	 */
	String payStatus;
	String serialNumber;
	String phoneNumber;
	String remark;
	String channel;
	String payChannel;
	String validityDate;
	String createTime;
	
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public String getValidityDate() {
		return validityDate;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public void setValidityDate(String validityDate) {
		this.validityDate = validityDate;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public void setUseDate(String useDate) {
		this.useDate = useDate;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
}
