/*
 * Serializable record of a finance product, with public string fields for amounts, rates, dates
 * and sale rules, plus a pinned flag. Nothing is derived or checked here, so unset strings are
 * null.
 */
package com.unicom.wopay.finance.model;

import java.io.Serializable;

/**
 * A finance product of the product list, passed to the detail and purchase screens as an extra.
 */
public class FinanceProduct implements Serializable {

	public String productName;
	public String productType;
	public String rate;
	public String productId;
	public String status;
	public String maxInvest;
	public String collectedAmount;
	public String inviteType;
	public String name;
	public String productCode;
	public String totalAmount;
	public String saleable;
	public String inviteCode;
	public String protocol;
	/**
	 * Investment limits and steps are text. Checking an entered amount against them means parsing
	 * each one, and the caller must handle a null or non-numeric value.
	 */
	public String minInvest;
	public String investStep;
	public String saleStart;
	public String remainingAmount;
	public String orderId;
	public String type;
	public String code;
	public String period;
	public String saleEnd;
	public String extraInfo6;
	public String valueDate;
	public String dailyRevenue;
	public String monthlyRevenue;
	public String limit;
	public String companyName;
	public String riskLevel;
	public String startDate;
	public String endDate;
	public String minAmount;
	public String maxAmount;
	public String description;
	public String tradeRule;
	public String minRedeemAmount;
	public String maxRedeemAmount;
	public String buyTime;
	public String confirmTime;
	public String incomeTime;
	public String arriveTime;
	public String remark;
	public String dueDate;
	/**
	 * Starts false, the boolean default, when nothing sets it.
	 */
	public boolean pinned;

}
