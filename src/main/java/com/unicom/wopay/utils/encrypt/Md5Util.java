package com.unicom.wopay.utils.encrypt;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class Md5Util {

	/**
	 * MD5 of the UTF-8 text as hex, upper case when upperCase is true; null is taken as "".
	 */
	public static String md5(String text, boolean upperCase) {
		if (text == null) {
			text = "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return upperCase ? sb.toString().toUpperCase() : sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
