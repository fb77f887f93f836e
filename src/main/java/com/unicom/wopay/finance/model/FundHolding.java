/*
 * Mutable record of a fund holding: count, record strings, total amount, product and order ids,
 * and a selection flag that UI code can toggle. Setters store values as given, so the list passed
 * to setRecords is shared, not copied.
 */
package com.unicom.wopay.finance.model;

import java.util.ArrayList;

public class FundHolding {

	/**
	 * Set independently of records; nothing keeps it equal to records.size().
	 */
	private int count;

	private ArrayList<String> records;

	//持有份额总额
	private Double amount;

	//产品id
	private String productId;

	//申请单编号
	private String orderId;

	//用来判断选中状态
	private boolean isSelected;

	public void setCount(int count) {
		this.count = count;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setRecords(ArrayList<String> records) {
		this.records = records;
	}

	/**
	 * Selection state lives on the data object, so it survives view recycling in a list.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public String getProductId() {
		return productId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getCount() {
		return count;
	}

	public ArrayList<String> getRecords() {
		return records;
	}
}
