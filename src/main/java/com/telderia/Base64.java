package com.telderia;

/** Base64 text of bytes, on one line (CardPay's UnionPay request). */
public class Base64 {
	public String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
