/*
 * Turns a string into a digest string: hash feeds the digest bytes to toHex, which writes two hex
 * digits per byte.
 */
package com.unicom.wopay.utils.crypto;

import java.security.MessageDigest;

/**
 * 摘要: SHA-1 of the UTF-8 bytes as lowercase hex.
 */
public class HashUtils {

	public static String hash(String text) {
		// A null input hashes the same as an empty string.
		if (text == null) {
			text = "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			return toHex(md.digest(text.getBytes(CryptoUtils.UTF8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The shift sign-extends negative bytes, so the mask keeps only the high nibble: byte
			// -93 gives 10 and 3, written "a3".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
