package com.qualero.android.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the credentials that the web services expect: AES/CBC with the app's fixed key and IV,
 * Base64 without line breaks. The same text always gives the same result.
 */
public class AESEncrypter {

	private static final byte[] KEY = "AmwayThaiAndroid".getBytes();
	private static final byte[] IV = "0102030405060708".getBytes();

	/**
	 * The IV is fixed, so equal texts always give equal results. A null text throws.
	 */
	public static String encrypt(String text) throws Exception {
		// A new Cipher for every call, because a Cipher keeps state between init and doFinal.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		// NO_WRAP keeps the Base64 on one line, with no line breaks inside a request value.
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
