/*
 * Stand-in for the lottery server's outside 3DES helper (the real class is not to be had):
 * DESede/ECB/PKCS5Padding, the key is the key string's UTF-8 bytes (24), the ciphertext is Base64 text.
 * The app's Interface.Server and the server stand-in in stubs/server both use it.
 */
package com.jfk.caipiao.web.action.out;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class ThreeDES {

	public String encryptThreeDESECB(String plain, String key) throws Exception {
		return new String(Base64.encodeBase64(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"))), "US-ASCII");
	}

	public String decryptThreeDESECB(String cipherText, String key) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decodeBase64(cipherText.trim())), "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
		return cipher;
	}
}
