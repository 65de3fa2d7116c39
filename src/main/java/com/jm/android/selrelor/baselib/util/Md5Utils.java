/*
 * Computes the MD5 digest of a string as 32 lowercase hex characters: md5 encodes the text as GBK
 * bytes and digestToHex hashes and formats them; a null input, a missing charset or a missing
 * algorithm gives null.
 */
package com.jm.android.selrelor.baselib.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils
{

	private static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String md5(String arg)
	{
		if (arg == null)
		{
			return null;
		}
		try
		{
			return digestToHex(arg.getBytes("GBK"));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	// MD5 digest as lowercase hex
	private static synchronized String digestToHex(byte[] arg)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(arg);
			byte[] md5Value = md.digest();
			StringBuilder res = new StringBuilder();

			for (int i = 0; i < md5Value.length; i++)
			{
				// Adding 0x100 to the unsigned byte always yields three hex digits, so
				// substring(1) keeps two with a leading zero, e.g. 0x0A becomes "10a" and then
				// "0a".
				res.append(Integer.toHexString(0x0100 + (md5Value[i] & 0x00FF)).substring(1));
			}
			return res.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		return null;
	}

}
