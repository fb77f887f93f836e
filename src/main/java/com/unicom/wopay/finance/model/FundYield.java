/*
 * One RevenueChart point: date becomes the x label, and revenue or yieldRate becomes the y value.
 */
package com.unicom.wopay.finance.model;

import java.io.Serializable;

public class FundYield implements Serializable{

	public double revenue;
	public double yieldRate;
	public String date;

	
}
