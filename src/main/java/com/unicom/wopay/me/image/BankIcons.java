/*
 * Turns a bank code into a bank logo drawable and a card-type code into its Chinese card name.
 * Both are static lookups that keep no state and fall back to a generic bank icon or an empty
 * string when nothing matches.
 */
package com.unicom.wopay.me.image;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.InputValidator2;

public class BankIcons {

	public static Drawable getBankIcon(Resources res, String bankCode) {
		Drawable icon = null;
		if (bankCode != null && !"".equals(bankCode)) {
			if (InputValidator2.isNumeric(bankCode))
				Integer.parseInt(bankCode);

			// Removes the "_QCK" suffix (every occurrence), so "CMB_QCK" gets the same icon as
			// "CMB".
			if (bankCode.contains("_QCK")) {
				bankCode = bankCode.replace("_QCK", "");
			}
		}

		// The generic icon is loaded first and stays the result when no code matches, including
		// for an empty code.
		icon = res.getDrawable(R.drawable.wopay_bank);
		if (bankCode == null)
			return icon;
		// Each check is a separate case-insensitive if rather than an else-if, but the codes are
		// all distinct, so at most one of them replaces the default.
		if (bankCode.equalsIgnoreCase("ICBC"))
			icon = res.getDrawable(R.drawable.wopay_bank_102);

		if (bankCode.equalsIgnoreCase("ABC"))
			icon = res.getDrawable(R.drawable.wopay_bank_103);

		if (bankCode.equalsIgnoreCase("BOC")) // 中国银行
			icon = res.getDrawable(R.drawable.wopay_bank_104);

		if (bankCode.equalsIgnoreCase("CCB")) // 中国建设银行
			icon = res.getDrawable(R.drawable.wopay_bank_105);

		// Two codes map to one icon here, as with CITIC and ECITIC below.
		if (bankCode.equalsIgnoreCase("COMM") // 交通银行
		|| bankCode.equalsIgnoreCase("BOCO")) // 交通银行
			icon = res.getDrawable(R.drawable.wopay_bank_301);

		if (bankCode.equalsIgnoreCase("CITIC") // 中信银行
		|| bankCode.equalsIgnoreCase("ECITIC")) {
			icon = res.getDrawable(R.drawable.wopay_bank_302);
		}
		if (bankCode.equalsIgnoreCase("CEB")) {// 中国光大银行
			icon = res.getDrawable(R.drawable.wopay_bank_303);
		}
		if (bankCode.equalsIgnoreCase("HXB")) {// 华夏银行
			icon = res.getDrawable(R.drawable.wopay_bank_304);
		}
		if (bankCode.equalsIgnoreCase("CMBC")) {// 中国民生银行
			icon = res.getDrawable(R.drawable.wopay_bank_minsheng);
		}
		if (bankCode.equalsIgnoreCase("GDB")) {// 广东发展银行
			icon = res.getDrawable(R.drawable.wopay_bank_306);
		}
		if (bankCode.equalsIgnoreCase("SDB")) {// 深圳发展银行
			icon = res.getDrawable(R.drawable.wopay_bank_307);
		}
		if (bankCode.equalsIgnoreCase("CMB")) {// 招商银行
			icon = res.getDrawable(R.drawable.wopay_bank_308);
		}

		if (bankCode.equalsIgnoreCase("CIB")) {// 兴业银行
			icon = res.getDrawable(R.drawable.wopay_bank_309);
		}

		if (bankCode.equalsIgnoreCase("SPDB")) {// 浦发银行
			icon = res.getDrawable(R.drawable.wopay_bank_310);
		}

		if (bankCode.equalsIgnoreCase("SHB")) {// 上海银行
			icon = res.getDrawable(R.drawable.wopay_bank_shanghai);
		}

		if (bankCode.equalsIgnoreCase("CGNB")) {// 南充市商业银行
			icon = res.getDrawable(R.drawable.wopay_bank_nanchong);
		}

		if (bankCode.equalsIgnoreCase("PSBC")) { // 中国邮政
			icon = res.getDrawable(R.drawable.wopay_bank_999);
		}

		if (bankCode.equalsIgnoreCase("BCCB")) { // 北京银行
			icon = res.getDrawable(R.drawable.wopay_bank_313010);
		}
		if (bankCode.equalsIgnoreCase("SPA")) { // 平安银行
			icon = res.getDrawable(R.drawable.wopay_bank_pingan);
		}
		if (bankCode.equalsIgnoreCase("BOCQ")) { // 重庆银行
			icon = res.getDrawable(R.drawable.wopay_bank_chongqing);
		}

		return icon;
	}

	/**
	 * Maps A01 to A04 to debit, credit, semi-credit and prepaid card names. Any other value, null
	 * included, gives an empty string.
	 */
	public static String getCardTypeName(String cardName) {
		String name = "";
		if ("A01".equals(cardName)) {
			name = "借记卡";
		} else if ("A02".equals(cardName)) {
			name = "贷记卡";
		} else if ("A03".equals(cardName)) {
			name = "准贷记卡";
		} else if ("A04".equals(cardName)) {
			name = "预付费卡";
		}
		return name;
	}
}
