/*
 * Holds one parsed reply: the result code, reason and result page strings, plus a list of row
 * maps, each mapping a column id to its text.
 */
package com.unicom.wopay.utils.response;

import java.util.ArrayList;
import java.util.HashMap;

public class ResponseResult {
	private String resultCode;
	private String reason;
	private ArrayList<HashMap<String, String>> rows;
	
	/**
	 * Set from the reply's time element, but no getter reads it back.
	 */
	private String time;
	private String resultPage;
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setRows(ArrayList<HashMap<String, String>> rows) {
		this.rows = rows;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public ArrayList<HashMap<String, String>> getRows() {
		return rows;
	}
	public void setTime(String time) {
		this.time=time;
	}
	public String getResultPage() {
		return resultPage;
	}
	public void setResultPage(String resultPage) {
		this.resultPage = resultPage;
	}

}
