/*
 * Serializable record of one asset holding. Every property is a public string field with no
 * default, so an unset field is null, unlike the "" defaults of AccountInfo.
 */
package com.unicom.wopay.finance.model;

import java.io.Serializable;

/**
 * One holding of the user's assets list, filled from the reply rows.
 */
public class AssetItem implements Serializable {

	public String productName;
	public String amount;
	public String productId;
	public String productCode;
	public String status;
	public String name;
	public String endDate;
	public String productType;
	public String companyName;
	public String rate;
	public String riskLevel;
	public String buyTime;
	public String confirmTime;
	public String redeemTime;
	/**
	 * Income values stay text, so any arithmetic on them needs parsing and a null check first.
	 */
	public String income;
	public String totalIncome;
	public String date;
	public String protocol;
	public String serialNo;
	public String investDirection;
	public String yesterdayRevenue;
	public String type;

}
