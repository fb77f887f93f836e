/*
 * Answers whether a name belongs to one of two fixed module lists, and checks or formats mobile
 * numbers and email text. isAppModule is true when either list holds the name. The mobile helpers
 * ignore spaces, so formatted and raw numbers are treated alike.
 */
package com.unicom.wopay.utils;

import java.util.Arrays;
import java.util.List;

/**
 * 模块名称与账号格式校验
 */
public class InputValidator {

	/** The modules of the wallet grid (WalletModel.moduleNames). */
	private static final List<String> TOP_MODULES = Arrays.asList("Fund", "DZJTOP",
			"TOP_Recharge", "Withdrawals", "Zhuanzhang", "limitSale", "payWater", "qBi",
			"handpayGame", "handpayMarket", "WANGSHOP", "TOPlottery", "agentsRecharge");

	/** The other modules the main screen opens. */
	private static final List<String> CHILD_MODULES = Arrays.asList("Credit",
			"Bill_Recharge", "Quick_Recharge", "TXWlottery", "lottery", "DYP", "Tuangou",
			"TBURL", "REMENHUODONG");

	/**
	 * contains uses exact, case-sensitive equality: "fund" is not a top module, and null gives
	 * false.
	 */
	public static boolean isTopModule(String name) {
		return TOP_MODULES.contains(name);
	}

	public static boolean isChildModule(String name) {
		return CHILD_MODULES.contains(name);
	}

	/**
	 * A banner's type names a module opened inside the app.
	 */
	public static boolean isAppModule(String name) {
		return isTopModule(name) || isChildModule(name);
	}

	public static boolean isAppModuleCode(String code) {
		return isAppModule(code);
	}

	public static boolean isMobileNumber(String s) {
		// Spaces are removed first, so "138 1234 5678" passes; a dash would make it fail.
		return s != null && s.replace(" ", "").matches("1\\d{10}");
	}

	public static boolean isEmail(String s) {
		// Surrounding blanks are trimmed; the text needs at least one dot after the "@".
		return s != null && s.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 手机号分段: "13812345678" gives "138 1234 5678".
	 */
	public static String formatMobile(String mobile) {
		String s = mobile == null ? "" : mobile.replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			// Spaces go before indexes 3 and 7 only: "1381" gives "138 1", and 12 digits give "138
			// 1234 56789".
			if (i == 3 || i == 7) {
				sb.append(' ');
			}
			sb.append(s.charAt(i));
		}
		return sb.toString();
	}
}
