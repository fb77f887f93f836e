/*
 * Holds one product's summary for display: the name, minimum amount, annual yield rate and risk
 * index as strings, and an int status that starts at -1.
 */
package com.unicom.wopay.finance.adapter;

/**
 * 产品摘要的封装
 * 
 *
 */
public class ProductSummary {
	/**
	 * 产品的名称
	 */
	private String name;
	/**
	 * 起投金额
	 */
	private String amount;
	/**
	 * 年化收益率
	 */
	private String yieldRate;
	/**
	 * 风险指数
	 */
	private String risk;
	/**
	 * 状态，默认-1
	 */
	private int status = -1;
	/**
	 * kind has no setter and is assigned nowhere in this class, so getKind returns 0.
	 */
	private int kind;
	
	public int getKind() {
		return kind;
	}
	/**
	 * @param status 状态
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getStatus() {
		return status;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getName() {
		return name;
	}
	public void setYieldRate(String yieldRate) {
		this.yieldRate = yieldRate;
	}
	public String getAmount() {
		return amount;
	}
	public void setRisk(String risk) {
		this.risk = risk;
	}
	public String getYieldRate() {
		return yieldRate;
	}
	public String getRisk() {
		return risk;
	}
}
