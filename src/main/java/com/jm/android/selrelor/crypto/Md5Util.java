/*
 * Computes the MD5 digest of a string as 32 lowercase hex characters, first encoding the text as
 * GBK or as a charset the caller names. Both public methods return null for null input or an
 * unsupported charset.
 */
package com.jm.android.selrelor.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具，结果为小写十六进制字符串。
 */
public class Md5Util {
	private static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	public static String md5(String input) {
		if(input != null){
			try {
				return md5Bytes(input.getBytes("GBK"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public static String md5WithCharset(String input,String charset) {
		if(input != null){
			try {
				return md5Bytes(input.getBytes(charset));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Synchronized on the class, so concurrent callers run one at a time; returns null only if MD5
	 * is unavailable.
	 */
	private synchronized static String md5Bytes(byte[] bytesToMD5) {
		String msg = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytesToMD5);
			byte[] byteData = md.digest();
			StringBuilder hexString = new StringBuilder();
			for (int i = 0; i < byteData.length; i++) {
				// Masking with 0xFF maps a signed byte to 0-255, so -1 becomes "ff" rather than
				// "ffffffff".
				String hex = Integer.toHexString(0xFF & byteData[i]);
				// A single-digit value is padded, so 0x0a gives "0a" and each byte always takes
				// two characters.
				if (hex.length() == 1)
					hexString.append('0');
				hexString.append(hex);
			}
			msg = hexString.toString();
			return msg;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return msg;
	}
}
