/*
 * Holds one transaction or installment row as plain strings that callers fill through setters and
 * partly read back. No field is parsed, checked or converted, so dates and amounts stay exactly as
 * the text that was stored.
 */
package com.unicom.wopay.creditpay.model;

/**
 * 信用卡交易详情
 */
public class CreditDetail {
	private String orderId; // 订单编号
	private String payDate; // 支付日期
	private String amount; // 交易金额
	private String payStatus; // 交易状态
	private String payType; // 交易类型
	/**
	 * bank, account, remark, description, code, message and createTime have setters only, so their
	 * values cannot be read back through this class.
	 */
	private String bank; // 发卡行
	private String account; // 账号
	private String channel; // 支付渠道
	private String tradeNo; // 渠道流水号
	private String remark; // 备注
	private String description; // 描述
	private String code; // 返回码
	private String message; // 消息提示
	private String createTime; // 交易时间

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getChannel() {
		return channel;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/** Amount of this installment (201108 of an XY08 row). */
	public String getInstallMoney() {
		// Reads the channel field, so this returns whatever setChannel stored; getChannel and
		// getInstallMoney always give the same value.
		return channel;
	}

	/** Due date of this installment, yyyyMMdd (201109). */
	public String getInstallDate() {
		// Reads the tradeNo field, so the due date is whatever setTradeNo stored, and getTradeNo
		// returns the same string.
		return tradeNo;
	}

}
