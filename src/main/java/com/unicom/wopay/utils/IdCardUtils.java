package com.unicom.wopay.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 居民身份证号码校验
 */
public class IdCardUtils {

	/** Weights of the 17 body digits (ISO 7064 mod 11-2). */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** Check character for each remainder 0 to 10. */
	private static final char[] CHECK_CHARS = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 15 digits with a valid yyMMdd birth date, or 18 characters that pass isValid18Digit.
	 */
	public static boolean isValidIdCard(String id) {
		if (id == null) {
			return false;
		}
		if (id.length() == 15) {
			return isValid15Digit(id);
		}
		if (id.length() == 18) {
			return isValid18Digit(id);
		}
		return false;
	}

	public static boolean validate(String id) {
		return isValidIdCard(id);
	}

	public static boolean isValid(String id) {
		return isValidIdCard(id);
	}

	/**
	 * 15位: digits, birth date 19yyMMdd at positions 7 to 12.
	 */
	public static boolean isValid15Digit(String id) {
		if (id == null || !id.matches("\\d{15}")) {
			return false;
		}
		return isDate("19" + id.substring(6, 12));
	}

	/**
	 * 18位: 17 digits, birth date yyyyMMdd at positions 7 to 14, and the check character
	 * (X in either case).
	 */
	public static boolean isValid18Digit(String id) {
		if (id == null || !id.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		if (!isDate(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CHARS[sum % 11] == Character.toUpperCase(id.charAt(17));
	}

	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		f.setLenient(false);
		try {
			f.parse(yyyyMMdd);
			return yyyyMMdd.compareTo("1900") >= 0;
		} catch (ParseException e) {
			return false;
		}
	}
}
