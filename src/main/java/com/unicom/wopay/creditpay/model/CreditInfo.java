/*
 * Holds a user's credit account data as strings and also serves as a bill record. The bill getters
 * at the end read fields that the account setters fill, so one object answers both kinds of
 * question. Nothing is validated or converted. idCard, mobile, keyCode, loginName and token can be
 * set but not read back through this class.
 */
package com.unicom.wopay.creditpay.model;

public class CreditInfo {
	private String userName; // 客户名称
	private String idCard; // 证件号码
	private String address; // 客户地址
	private String mobile; // 手机号码
	private String status; // 状态
	private String accountId; // 账号
	private String limit; // 额度
	private String balance; // 余额
	private String loginName; // 登录名
	private String token;
	private String keyCode;
	private String cardType; // 卡类型
	private String bankName; // 银行名称
	private String pinCode; // pin 码
	private String sessionId;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAddress() {
		return address;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getLimit() {
		return limit;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBalance() {
		return balance;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStatus() {
		return status;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCardType() {
		return cardType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setKeyCode(String keyCode) {
		this.keyCode = keyCode;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/** Number of installments of the bill (201101 of an XY07 row; "1" = no installments). */
	public String getInstallCount() {
		// Same slot as accountId: setAccountId also sets the installment count, and getAccountId
		// returns it too.
		return accountId;
	}

	/** Bill date, yyyyMMdd (201109). */
	public String getBillDate() {
		// Reads bankName, so the bill date comes from setBankName and matches getBankName.
		return bankName;
	}

	/** Bill amount (201105). */
	public String getAmount() {
		// Reads address, so the bill amount is whatever setAddress stored; getAddress returns the
		// same text.
		return address;
	}

	/** Amount already paid (201106). */
	public String getPaidAmount() {
		// Reads limit, so the paid amount comes from setLimit and getLimit returns the same value.
		return limit;
	}

	/** Installment state 00/01/10/11 (201108 of an XY07 row). */
	public String getState() {
		// Reads status, shared with getStatus; any string is accepted, not just the four codes
		// listed.
		return status;
	}

	/** Amount still payable (201113). */
	public String getUnpaidMoney() {
		// Reads pinCode, so the unpaid amount is set through setPinCode and getPinCode returns it
		// as well.
		return pinCode;
	}

}
