/*
 * Carries the details of one deal as 26 nullable strings and lets Android pass it between
 * components as a Parcelable. writeToParcel writes every field in declaration order.
 * DealBeanCreator, reached through CREATOR, reads them back in that same order and assigns the
 * package-private fields directly. Adding, removing or reordering a field means changing both
 * lists together, or every later value lands in the wrong field. Every field has a public setter,
 * but only some have public getters; the rest can be read back only from inside the package.
 */
package com.unicom.wopay.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DealBean implements Parcelable {
	
	/**
	 * Fields are package-private so DealBeanCreator can fill them without setters. Any of them may
	 * be null, since Parcel.writeString and readString carry null through.
	 */
	String orderId;
	String merchantName;
	String amount;
	String orderTime;
	String payType;
	String payStatus;
	String productDesc;
	String productName;
	String channel;
	String bankCard;
	String phone;
	String balance;
	String cardNo;
	String cardType;
	String bankName;
	String branch;
	String province;
	String fee;
	String settleTime;
	String refundId;
	String notifyUrl;
	String tradeNo;
	String sign;
	String extra;
	String memo;
	String version;
	
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	/**
	 * Returns 0 because only strings are written, so the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	
	public String getBalance() {
		return balance;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getFee() {
		return fee;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getTradeNo() {
		return tradeNo;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	public String getMemo() {
		return memo;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBranch(String branch) {
		this.branch = branch;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public void setSettleTime(String settleTime) {
		this.settleTime = settleTime;
	}
	public void setRefundId(String refundId) {
		this.refundId = refundId;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	/**
	 * Writes one string per field in a fixed order that DealBeanCreator.readDealBean mirrors
	 * exactly; the flags argument is not read.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(orderId);
		parcel.writeString(merchantName);
		parcel.writeString(amount);
		parcel.writeString(orderTime);
		parcel.writeString(payType);
		parcel.writeString(payStatus);
		parcel.writeString(productDesc);
		parcel.writeString(productName);
		parcel.writeString(channel);
		parcel.writeString(bankCard);
		parcel.writeString(phone);
		parcel.writeString(balance);
		parcel.writeString(cardNo);
		parcel.writeString(cardType);
		parcel.writeString(bankName);
		parcel.writeString(branch);
		parcel.writeString(province);
		parcel.writeString(fee);
		parcel.writeString(settleTime);
		parcel.writeString(refundId);
		parcel.writeString(notifyUrl);
		parcel.writeString(tradeNo);
		parcel.writeString(sign);
		// extra, memo and version come last, so a new field appended after version leaves earlier
		// positions unchanged, provided readDealBean appends it too.
		parcel.writeString(extra);
		parcel.writeString(memo);
		parcel.writeString(version);
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * Android looks up this static field by name to rebuild a DealBean from a parcel, so it must
	 * stay public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<DealBean> CREATOR = new DealBeanCreator();
}
