package com.dorrafen.micropay.util;

import java.security.MessageDigest;

/**
 * Signs the NFC plugin's request: an MD5 digest of the content, then of digest and key.
 */
public final class SignUtil {

	private SignUtil() {
	}

	public static String digest(String content) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		return new String(HexUtil.encodeHex(md5.digest(content.getBytes("UTF-8"))));
	}

	public static String sign(String digest, String key) throws Exception {
		return digest(digest + key);
	}
}
