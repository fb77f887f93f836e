package com.unicom.wopay.utils.crypto;

import android.util.Base64;

/**
 * 加密 of security answers and of the cookie header: the cipher of CryptoUtils; with urlSafe the
 * Base64 text uses '-' and '_' so it can stand in a header or a URL.
 */
public class CryptoUtils2 {

	public static String encrypt(String plain, boolean urlSafe) {
		return CryptoUtils.encrypt(plain, flags(urlSafe));
	}

	public static String encode(String plain, boolean urlSafe) {
		return encrypt(plain, urlSafe);
	}

	private static int flags(boolean urlSafe) {
		return urlSafe ? Base64.NO_WRAP | Base64.URL_SAFE : Base64.NO_WRAP;
	}
}
