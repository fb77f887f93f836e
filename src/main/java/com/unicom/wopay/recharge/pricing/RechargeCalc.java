/*
 * Static helpers for recharge pricing: picking a default amount, formatting a total by pricing
 * type, computing amount minus total, naming a carrier code, and filtering items by carrier,
 * largest amount first.
 */
package com.unicom.wopay.recharge.pricing;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class RechargeCalc {

	/**
	 * Returns the first amount in list order that is 100 or 50, else the first item's amount; an
	 * empty list throws at get(0).
	 */
	public static int selectAmountCode(ArrayList<RechargeItem> dataList) {
		int amountCode = dataList.get(0).getAmount();
		
		for (int i = 0; i < dataList.size(); i++) {
			RechargeItem item = dataList.get(i);
			if (item.getAmount() == 100) {
				amountCode = 100;
				break;
			} else if (item.getAmount() == 50) {
				amountCode = 50;
				break;
			}
		}
		return amountCode;
	}

	public static String formatTotal(RechargeItem item) {
		Double total = 0.0;
		DecimalFormat df = new DecimalFormat("##.00");
		// Type "1" uses base alone, "2" adds amount×rate/10000 to base, "3" uses amount×rate/10000
		// alone; e.g. type "3" with amount 50 and rate 9950 gives 49.75, and any other type leaves
		// 0, printed "0.00".
		if ("1".equals(item.getType())) {
			total = item.getBase().doubleValue();
		} else if ("2".equals(item.getType())) {
			// rate is given in units of 1/10000
			Double fee = (double) item.getAmount() * ((double) item.getRate() / 10000);
			total = item.getBase().doubleValue() + fee;
		} else if ("3".equals(item.getType())) {
			total = (double) item.getAmount() * ((double) item.getRate() / 10000);
		}

		String result = df.format(total);

		// "##.00" omits the leading zero for values below one
		if (total < 1) {
			result = "0" + result;
		}
		return result;
	}

	public static String formatDifference(Integer amount, String total) {
		double one = amount.doubleValue();
		// Parses the string produced by formatTotal, so the result is the face amount minus the
		// payable total.
		double other = new Double(total);
		double difference = one - other;

		return new DecimalFormat("####.00").format(difference);
	}

	/**
	 * Unknown codes, including null, give an empty name.
	 */
	public static String carrierName(String carrierCode) {
		String carrier = "";
		if ("1".equals(carrierCode)) {
			carrier = "联通";
		} else if ("2".equals(carrierCode)) {
			carrier = "电信";
		} else if ("3".equals(carrierCode)) {
			carrier = "移动";
		}
		return carrier;
	}

	public static ArrayList<RechargeItem> filterByCarrier(String carrier, ArrayList<RechargeItem> data) {
		ArrayList<RechargeItem> filteredData = new ArrayList<RechargeItem>();
		for (int i = 0; i < data.size(); i++) {
			RechargeItem item = data.get(i);
			if (carrier.equals(item.getCarrier())) {
				filteredData.add(item);
			}
		}

		Collections.sort(filteredData, new AmountDescComparator());
		return filteredData;
	}

}
