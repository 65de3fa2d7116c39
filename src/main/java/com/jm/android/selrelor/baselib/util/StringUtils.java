/*
 * String helpers: lenient number parsing that returns 0 or a default instead of throwing, counting
 * and cutting text where an ideograph in U+4E00–U+9FA5 counts as two units, a numeric check,
 * joining, and a spannable prefix. The length helpers all rely on isChineseChar and
 * countChineseChars.
 */
package com.jm.android.selrelor.baselib.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.jm.android.jumeisdk.LoginHelper;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils
{
	public static double toDouble(String value)
	{
		double num = 0;
		if (!TextUtils.isEmpty(value))
		{
			try
			{
				num = Double.parseDouble(value);
			}
			catch (NumberFormatException e)
			{

			}
		}
		return num;
	}

	public static int toInt(String value)
	{
		return toIntOrDefault(value, 0);
	}

	/**
	 * Null, empty, non-integer or out-of-range text returns def, so "12a" and "3000000000" both
	 * give def.
	 */
	public static int toIntOrDefault(String value, int def)
	{
		int num = def;
		if (!TextUtils.isEmpty(value))
		{
			try
			{
				num = Integer.parseInt(value);
			}
			catch (NumberFormatException e)
			{

			}
		}
		return num;
	}

	public static Float toFloatScaled(String value, int scale)
	{
		if (TextUtils.isEmpty(value))
		{
			return 0f;
		}
		Float resultVale = 0f;
		Float num = 0f;
		try
		{
			num = Float.parseFloat(value);
		}
		catch (NumberFormatException e)
		{

		}
		try
		{
			// The float's shortest decimal form is rounded, so "2.675" at scale 2 rounds to 2.68.
			// Unparseable text rounds as 0.
			BigDecimal b = new BigDecimal(num.toString());
			resultVale = b.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();

		}
		catch (Exception e)
		{
			resultVale = 0f;
		}
		return resultVale;
	}

	public static Long toLong(String value)
	{
		if (TextUtils.isEmpty(value))
		{
			return 0L;
		}
		Long resultVale = 0L;
		try
		{
			resultVale = Long.parseLong(value);
		}
		catch (NumberFormatException e)
		{
			resultVale = 0L;
		}
		return resultVale;
	}

	/**
	 * Counts the Chinese characters in the string.
	 */
	public static int countChineseChars(String str)
	{
		int n = 0;
		if (TextUtils.isEmpty(str))
		{
			return n;
		}
		// Only the range U+4E00–U+9FA5 is counted, so CJK punctuation is not; e.g. "a中b文" gives 2.
		Pattern chinaPattern = Pattern.compile("[\\u4e00-\\u9fa5]");
		Matcher matcher = chinaPattern.matcher(str);
		while (matcher.find())
			n++;
		return n;
	}

	/**
	 * Tells whether the character is a Chinese character.
	 */
	public static boolean isChineseChar(char c)
	{
		String matchString = c + "";
		Pattern chinaPattern = Pattern.compile("[\\u4e00-\\u9fa5]");
		Matcher matcher = chinaPattern.matcher(matchString);
		return matcher.find();
	}

	public static String identity(String str)
	{
		return str;
	}

	/**
	 * Cuts the string to at most maxlenth GBK bytes, a Chinese character counting as two.
	 */
	public static String truncateGbk(final String beginString, int maxlenth) throws UnsupportedEncodingException
	{
		// Text that already fits within maxlenth GBK bytes, or a limit of 0 or less, is returned
		// unchanged.
		if (TextUtils.isEmpty(beginString) || maxlenth <= 0 || maxlenth >= beginString.getBytes("gbk").length)
		{
			return beginString;
		}
		StringBuffer sbBuffer = new StringBuffer();
		// maxlenth drops by one for each Chinese character, so the index plus the characters kept
		// tracks the byte count, and a Chinese character is dropped rather than split when one
		// byte is left. E.g. "中a文" with limit 4: 中 lowers the limit to 3, 'a' is kept, and 文 at
		// index 2 meets i+1 >= 3, giving "中a".
		for (int i = 0; i < maxlenth; i++)
		{
			if (i >= beginString.length())
			{
				break;
			}
			char c = beginString.charAt(i);
			if (StringUtils.isChineseChar(c) && i + 1 >= maxlenth)
			{
				break;
			}
			sbBuffer.append(c);
			if (StringUtils.isChineseChar(c))
			{
				maxlenth--;
			}
		}
		return sbBuffer.toString();
	}

	public static String toStringSafe(Object object)
	{
		return object == null ? "" : object.toString();
	}

	// Shortens the string to maxLen units (Chinese characters count as two) and appends "..."
	public static final String ellipsize(String s, int maxLen)
	{
		// s must not be null. A Chinese character may take the count to maxLen+1 and still be
		// kept: with maxLen 3, "ab中文" counts a=1, b=2, 中=4 (kept), 文=6 (stop), giving "ab中...".
		if (s.length() + StringUtils.countChineseChars(s) <= maxLen)
		{
			return s;
		}
		StringBuilder sb = new StringBuilder();
		int len = 0, length = s.length();
		char temp[] = s.toCharArray();
		for (int i = 0; i < length; i++)
		{
			if (StringUtils.isChineseChar(temp[i]))
			{
				len += 2;
				if (len > maxLen + 1)
				{
					len -= 2;
					break;
				}
				sb.append(temp[i]);
			}
			else
			{
				len++;
				if (len > maxLen)
				{
					len--;
					break;
				}
				sb.append(temp[i]);
			}
		}
		return sb.append("...").toString();
	}

	public static SpannableString createPrefixSpan(Context context)
	{
		SpannableString spanPrefix = new SpannableString("[  ");
		// The "[  " text is fully transparent and sized at 10 dp in pixels, so it takes up space
		// without showing.
		spanPrefix.setSpan(new ForegroundColorSpan(Color.parseColor("#00000000")), 0, spanPrefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spanPrefix.setSpan(new AbsoluteSizeSpan(LoginHelper.dpToPx(context.getApplicationContext(), 10F)), 0, spanPrefix.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spanPrefix;

	}

	public static boolean isNumeric(String str)
	{
		if (!TextUtils.isEmpty(str))
		{
			// Only unsigned digits with an optional fractional part pass: "12" and "1.5" match,
			// while "-1", "1." and ".5" do not.
			return str.matches("^[0-9]+(\\.[0-9]+)?$");
		}
		else
		{
			return false;
		}
	}

	/**
	 * 自定义join方法,新增对list size为0的条件判断
	 */
	public static String join(Collection<String> list, char separator)
	{

		// A null or empty collection gives null, not an empty string; a null element is appended
		// as "null".
		if (list == null || list.isEmpty())
		{
			return null;
		}

		StringBuilder sb = new StringBuilder();
		for (String str : list)
		{
			sb.append(str);
			sb.append(separator);
		}
		// Each element was followed by the separator, so removing the last character leaves
		// separators only between elements.
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
}
