package com.unicom.wopay.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;

import android.content.Context;

import com.unicom.wopay.finance.ui.MoneyFormat;

/**
 * 字符串与金额工具类
 */
public class AmountFormatter {

	private static final String TAG = AmountFormatter.class.getSimpleName();

	/** Stamps of the purchase lists: "20150101120000". */
	private static final String STAMP_PATTERN = "yyyyMMddHHmmss";

	/**
	 * 空值转为"": null and "null" give "", any other text is returned unchanged.
	 */
	public static String format(String s) {
		if (s == null || "null".equals(s)) {
			return "";
		}
		return s;
	}

	public static String format(Object o) {
		return o == null ? "" : o.toString();
	}

	/**
	 * 元, 保留两位小数: 12.5 gives "12.50".
	 */
	public static String format(Double yuan) {
		if (yuan == null) {
			return "";
		}
		return new BigDecimal(yuan.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 分转元: "1200" gives "12", "12345" gives "123.45", no amount gives "0.00"; non-digit text is
	 * returned unchanged.
	 */
	public static String formatAmount(String fen) {
		return MoneyFormat.formatAmount(fen == null ? "" : fen);
	}

	public static String formatAmount(Double yuan) {
		return format(yuan);
	}

	public static String toSafeString(Object o) {
		return o == null ? "" : o.toString();
	}

	public static String asString(String s) {
		return s == null ? "" : s;
	}

	public static String asString(Object o) {
		return o == null ? "" : o.toString();
	}

	public static String toText(Object o) {
		return o == null ? "" : o.toString();
	}

	/**
	 * 去掉空格: "138 1234 5678" gives "13812345678".
	 */
	public static String normalize(String s) {
		if (s == null) {
			return "";
		}
		return s.replace(" ", "").trim();
	}

	public static String filter(String s) {
		return normalize(s);
	}

	public static String normalizeCardNumber(String cardNo) {
		return normalize(cardNo);
	}

	public static String cleanCardNumber(String cardNo) {
		return normalize(cardNo);
	}

	/**
	 * 转为整数, 0 when the text is not a number.
	 */
	public static int parseAmount(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int parseRank(String s) {
		return parseAmount(s);
	}

	public static int parse(String s) {
		return parseAmount(s);
	}

	/**
	 * yyyyMMddHHmmss to milliseconds, 0 when it cannot be read.
	 */
	public static long toMillis(String stamp) {
		if (stamp == null) {
			return 0;
		}
		try {
			SimpleDateFormat f = new SimpleDateFormat(STAMP_PATTERN, Locale.CHINA);
			f.setLenient(false);
			return f.parse(stamp.trim()).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	public static long parseTime(String stamp) {
		return toMillis(stamp);
	}

	/**
	 * The 14-digit stamp as a number, so two stamps compare in time order.
	 */
	public static long toLong(String stamp) {
		try {
			return Long.parseLong(stamp.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * What is left: for an end stamp (yyyyMMddHHmmss) the milliseconds from now to it, for any
	 * other number that number (e.g. the goods left); above 0 while something is left.
	 */
	public static long getRemainingTime(String remark) {
		long end = toMillis(remark);
		if (end != 0) {
			return end - System.currentTimeMillis();
		}
		return toLong(remark);
	}

	/**
	 * 输入金额校验: 0 while the text can still become an amount (empty, digits, one point, at most
	 * two decimals), 1 otherwise.
	 */
	public static int checkAmount(String text) {
		if (text == null || text.length() == 0) {
			return 0;
		}
		return text.matches("\\d*(\\.\\d{0,2})?") ? 0 : 1;
	}

	public static int validate(String text) {
		return checkAmount(text);
	}

	public static int checkFormat(String text) {
		return checkAmount(text);
	}

	public static int validateAmount(String text) {
		return checkAmount(text);
	}

	/**
	 * 元转分: "12.5" gives "1250".
	 */
	public static String toFen(String yuan) {
		return new BigDecimal(yuan.trim()).movePointRight(2)
				.setScale(0, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Reads a properties file of the app's files folder; empty when there is none.
	 */
	public static Properties loadProperties(Context context, String fileName) {
		Properties properties = new Properties();
		File file = new File(context.getFilesDir(), fileName);
		if (file.exists()) {
			InputStream in = null;
			try {
				in = new FileInputStream(file);
				properties.load(in);
			} catch (Exception e) {
				Logger.error(TAG, "loadProperties " + e.getMessage());
			} finally {
				close(in);
			}
		}
		return properties;
	}

	public static void saveProperties(Context context, String fileName, Properties properties) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(context.getFilesDir(), fileName));
			properties.store(out, null);
		} catch (Exception e) {
			Logger.error(TAG, "saveProperties " + e.getMessage());
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				Logger.error(TAG, "close " + e.getMessage());
			}
		}
	}
}
