/*
 * Serializable news item holding a title, summary and link.
 */
package com.unicom.wopay.finance.model;

import java.io.Serializable;

public class FundNews implements Serializable{
	
	public String title;
	public String summary;
	public String link;
	
}
