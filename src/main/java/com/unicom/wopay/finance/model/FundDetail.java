/*
 * Public string fields for one fund transaction record; no behaviour or validation.
 */
package com.unicom.wopay.finance.model;

public class FundDetail {

		public String date;
		public String name;
		public String endDate;
		public String code;
		public String type;
		public String time, amount, status, remark;

}
