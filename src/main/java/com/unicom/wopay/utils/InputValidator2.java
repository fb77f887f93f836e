package com.unicom.wopay.utils;

/**
 * 输入校验: 手机号、金额、身份证号、姓名、卡号
 */
public class InputValidator2 {

	/** 姓名长度 */
	private static final int NAME_MIN = 2;
	private static final int NAME_MAX = 20;

	/** 姓名长度不正确 */
	public static final String NAME_LENGTH = "1";
	/** 姓名含数字 */
	public static final String NAME_DIGIT = "2";
	/** 姓名含标点符号 */
	public static final String NAME_PUNCTUATION = "3";

	/**
	 * 11 digits starting with 1; the spaces of a formatted number are ignored.
	 */
	public static boolean isMobileNumber(String s) {
		return s != null && s.replace(" ", "").matches("1\\d{10}");
	}

	public static boolean isValidMobile(String s) {
		return isMobileNumber(s);
	}

	public static boolean isPhoneNumber(String s) {
		return isMobileNumber(s);
	}

	public static boolean isMobile(String s) {
		return isMobileNumber(s);
	}

	public static boolean isMobileNum(String s) {
		return isMobileNumber(s);
	}

	public static boolean isValidMobileNumber(String s) {
		return isMobileNumber(s);
	}

	/**
	 * 手机号分段: "13812345678" gives "138 1234 5678".
	 */
	public static String formatMobile(String mobile) {
		return InputValidator.formatMobile(mobile);
	}

	/**
	 * A number with at most two decimals: "12", "0.5", "12.34".
	 */
	public static boolean isValidAmount(String s) {
		return s != null && s.matches("\\d+(\\.\\d{1,2})?");
	}

	/**
	 * 身份证号格式: 15 digits, or 17 digits and a digit or X.
	 */
	public static boolean isIdNumber(String s) {
		return s != null && s.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	public static boolean isValidIdNumber(String s) {
		return isIdNumber(s);
	}

	public static boolean isIdNumberFormat(String s) {
		return isIdNumber(s);
	}

	/**
	 * 姓名校验: "" for 2 to 20 Chinese characters ("·" allowed); else NAME_LENGTH, NAME_DIGIT,
	 * NAME_PUNCTUATION, or a text telling what is wrong.
	 */
	public static String checkRealName(String name) {
		String s = name == null ? "" : name.trim();
		boolean other = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= '\u4e00' && c <= '\u9fa5' || c == '\u00b7') {
				continue;
			}
			if (Character.isDigit(c)) {
				return NAME_DIGIT;
			}
			int type = Character.getType(c);
			// punctuation and symbol classes run from DASH_PUNCTUATION to FINAL_QUOTE_PUNCTUATION
			if (Character.isWhitespace(c) || type >= Character.DASH_PUNCTUATION
					&& type <= Character.FINAL_QUOTE_PUNCTUATION) {
				return NAME_PUNCTUATION;
			}
			other = true;
		}
		if (other) {
			return "姓名只能为中文";
		}
		if (s.length() < NAME_MIN || s.length() > NAME_MAX) {
			return NAME_LENGTH;
		}
		return "";
	}

	public static String checkName(String name) {
		return checkRealName(name);
	}

	public static String validateRealName(String name) {
		return checkRealName(name);
	}

	public static String getRealNameError(String name) {
		return checkRealName(name);
	}

	/**
	 * Digits only, at least one.
	 */
	public static boolean isNumeric(String s) {
		return s != null && s.matches("\\d+");
	}

	public static boolean isNumber(String s) {
		return isNumeric(s);
	}

	public static boolean isBankCardNo(String s) {
		return isNumeric(s);
	}

	/**
	 * 四位一组: "1234567890" gives "1234 5678 90".
	 */
	public static String formatCode(String code) {
		if (code == null) {
			return "";
		}
		String s = code.replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(s.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * 四位一组, joined by "-": "0185262578850606" gives "0185-2625-7885-0606".
	 */
	public static String formatValue(String value) {
		return formatCode(value == null ? null : value.replace("-", "")).replace(' ', '-');
	}
}
