/*
 * Serializable record of a bonus fund product. Its public string fields, rates and amounts
 * included, are null until filled, and the class has no logic.
 */
package com.unicom.wopay.finance.model;

import java.io.Serializable;

/**
 * A bonus (dividend) fund product row, filled from the reply rows.
 */
public class BonusProduct implements Serializable {

	public String productName;
	public String productCode;
	public String fundCode;
	/**
	 * Yields and revenues are text, so arithmetic on them needs parsing and a check for null.
	 */
	public String sevenDayYield;
	public String perMillionRevenue;
	public String totalAmount;
	public String productId;
	public String yieldRate;
	public String productType;
	public String productStatus;
	public String limitAmount;
	public String bonusAmount;
	public String yesterdayRevenue;
	public String totalRevenue;
	public String perMonthRevenue;
	public String companyName;
	public String rate;
	public String amount;
	public String accountFlag;
	public String status;
	public String balance;
	public String bonusFee;
	public String bonusNote;
	public String estimatedBonus;
	public String bonusDate;
	public String dividendType;
	public String remark;

}
