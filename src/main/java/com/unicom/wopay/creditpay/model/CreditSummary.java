/*
 * Carries a credit account summary as a set of strings filled and read through accessors. It
 * implements Serializable, and because every field is a String, instances can be written by Java
 * serialization with no extra handling. Amounts and the rate stay as text. Nothing ties limit,
 * availableAmount and usedAmount together, so callers must keep them consistent themselves.
 */
package com.unicom.wopay.creditpay.model;

import java.io.Serializable;

/**
 * 信用卡汇总信息
 */
public class CreditSummary implements Serializable {
	private String customerName;
	private String customerId;
	private String level;
	private String limit;
	private String availableAmount;
	private String usedAmount;
	private String interestRate;
	private String dueDate;
	private String state;

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getAvailableAmount() {
		return availableAmount;
	}

	public String getUsedAmount() {
		return usedAmount;
	}

	/**
	 * interestRate, dueDate and state can be set but not read back through this class.
	 */
	public void setUsedAmount(String usedAmount) {
		this.usedAmount = usedAmount;
	}

	public void setAvailableAmount(String availableAmount) {
		this.availableAmount = availableAmount;
	}

	public void setInterestRate(String interestRate) {
		this.interestRate = interestRate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public void setState(String state) {
		this.state = state;
	}

}
