package com.telderia;

import java.security.MessageDigest;

/** MD5 digest of a string's UTF-8 bytes as 32 upper-case hex digits (signs the Alipay URL). */
public class MD5 {
	public String getMD5ofStr(String in) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(in.getBytes("UTF-8"))) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
