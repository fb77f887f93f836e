package com.unicom.wopay.utils.crypto;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

import com.unicom.wopay.utils.Logger;

/**
 * 加解密工具: AES/ECB/PKCS5Padding with the shared key on the UTF-8 bytes, Base64 without line
 * breaks. The backend holds the same key, so it reads back what the app encrypts and encrypts
 * what the app decrypts.
 */
public class CryptoUtils {

	private static final String TAG = CryptoUtils.class.getSimpleName();

	static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/** 共享密钥 (16 bytes) */
	static final String KEY = "wopay#shared#key";

	static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * 加密; null gives "".
	 */
	public static String encrypt(String plain) {
		return encrypt(plain, Base64.NO_WRAP);
	}

	/**
	 * 解密: the inverse of encrypt; "" when the text is not such a cipher.
	 */
	public static String decrypt(String cipherText) {
		return decrypt(cipherText, Base64.NO_WRAP);
	}

	public static String decode(String cipherText) {
		return decrypt(cipherText);
	}

	static String encrypt(String plain, int base64Flags) {
		if (plain == null) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF8), "AES"));
			return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF8)), base64Flags);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String decrypt(String cipherText, int base64Flags) {
		if (cipherText == null || cipherText.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF8), "AES"));
			return new String(cipher.doFinal(Base64.decode(cipherText.trim(), base64Flags)), UTF8);
		} catch (Exception e) {
			Logger.error(TAG, "decrypt " + e.getMessage());
			return "";
		}
	}
}
