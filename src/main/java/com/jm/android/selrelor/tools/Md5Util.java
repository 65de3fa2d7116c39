package com.jm.android.selrelor.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	/**
	 * Shared digest used by fileMd5; stays null if MD5 is unavailable.
	 */
	protected static MessageDigest digest = null;
	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取给定文件的MD5串
	 * 
	 * @param f
	 *            给定的文件路径
	 * @return 该文件的MD5码串
	 * @throws IOException
	 *             IO 异常
	 */
	public static String fileMd5(File f) throws IOException {
		InputStream is = new FileInputStream(f);
		try {
			byte[] buffer = new byte[1024];
			int len;
			synchronized (digest) {
				digest.reset();
				while ((len = is.read(buffer)) > 0) {
					digest.update(buffer, 0, len);
				}
				// digest() also resets the shared digest, so the next call starts fresh.
				return toHex(digest.digest());
			}
		} finally {
			is.close();
		}
	}

	/**
	 * 取得给定字节数组的字节数组的摘要字符串。
	 * 
	 * @param b
	 *            给定的字节数组
	 * @return String 摘要字符串
	 */
	private static String toHex(byte[] b) {
		return toHex(b, 0, b.length);
	}

	/**
	 * 取得给定字节数组的字节数组的摘要字符串。
	 * 
	 * @param b
	 *            byte[] 字节数组。
	 * @param offset
	 *            int 偏移量。
	 * @param len
	 *            int 长度。
	 * @return String 摘要字符串。
	 */
	private static String toHex(byte[] b, int offset, int len) {
		StringBuffer sb = new StringBuffer(len * 2);
		for (int i = offset; i < offset + len; i++) {
			appendHex(b[i], sb);
		}
		return sb.toString();
	}

	/**
	 * 将给定的字节转化为字符串追加到给定的字符串缓冲中去。
	 * 
	 * @param b
	 *            给定的字节
	 * @param sb
	 *            给定的字符串缓冲。
	 */
	private static void appendHex(byte b, StringBuffer sb) {
		// Masking before the shift keeps the index in 0..15 despite sign extension: byte 0xAB
		// gives 'a' then 'b'.
		char c0 = hexDigits[(b & 0xf0) >> 4];
		char c1 = hexDigits[b & 0xf];
		sb.append(c0);
		sb.append(c1);
	}

	/**
	 * 对目标字符串进行 MD5 加密操作，并返回加密后的 MD5 字符串
	 * 
	 * @param str
	 *            需要加密的字符串
	 * @return 加密后的字符串
	 */
	public final static String md5(String str) {
		String md5Str = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII text hashes by that
			// encoding.
			digest.update(str.getBytes());
			byte messageDigest[] = digest.digest();
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// 0xFF & maps negative bytes to 0..255; the loop pads single digits, so 0x05
				// becomes "05".
				String temp = Integer.toHexString(0xFF & messageDigest[i]);
				while (temp.length() < 2) {
					temp = '0' + temp;
				}
				hexString.append(temp);
			}
			md5Str = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Stays "" when MD5 is unavailable.
		return md5Str;
	}
}
