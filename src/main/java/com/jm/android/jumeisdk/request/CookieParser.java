/*
 * Turns Set-Cookie response headers into JMCookie objects or a name-to-value map.
 * parseHeaderCookies keeps the non-empty Set-Cookie values. parseCookieArray parses each one with
 * parseRawCookie and skips any that throw. toCookieMap flattens the resulting list.
 * COOKIE_DATE_FORMAT is shared with JMCookie.toString, which writes the expiry attribute that
 * parseRawCookie reads back.
 */
package com.jm.android.jumeisdk.request;

import android.text.TextUtils;

import com.jm.android.jumeisdk.LogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

public class CookieParser
{

	/**
	 * SimpleDateFormat is not thread-safe, so every use of this shared instance synchronizes on
	 * it.
	 */
	public static final SimpleDateFormat COOKIE_DATE_FORMAT = new SimpleDateFormat(
			"EEE',' dd-MMM-yyyy HH:mm:ss 'GMT'");

	/**
	 * Expiry times are written and read in GMT regardless of the device time zone.
	 */
	static
	{
		COOKIE_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	/**
	 * 将cookie在header的属性筛选出来生成一个JMCookie的数组
	 * 
	 * @param response
	 * @return
	 */
	public static List<JMCookie> parseResponseCookies(HttpResponse response)
	{
		// Returns null, not an empty list, when the response has no headers.
		return parseHeaderCookies(response.getAllHeaders());
	}
	
	/**
	 * 解析响应中的cookie
	 * 
	 * @param response
	 * @return
	 */
	public static Map<String,String> toCookieMap(HttpResponse response) {
		// A value equal to deleted, in any letter case, becomes an empty string. A name seen twice
		// keeps its last value.
		List<JMCookie> cookieList = parseHeaderCookies(response.getAllHeaders());
		Map<String , String> cookieMap = new HashMap<String, String>();
		if (cookieList != null) {
			for (Cookie cookie : cookieList) {
				String cookieValue = cookie.getValue();
				if (TextUtils.equals(cookieValue.toLowerCase(), "deleted")) {
					cookieValue = "";
				}
				cookieMap.put(cookie.getName(), cookieValue);
			}
		}
		return cookieMap;
	}

	/**
	 * 将cookie在header的属性筛选出来生成一个JMCookie的数组
	 * 
	 * @param headerCookieArray
	 * @return
	 */
	public static List<JMCookie> parseHeaderCookies(Header[] headerCookieArray)
	{
		// Null or empty input gives null. Headers with no Set-Cookie among them give an empty
		// list.
		List<JMCookie> list = null;
		if (null != headerCookieArray && headerCookieArray.length != 0)
		{
			LinkedList<String> resultCookieList = new LinkedList<String>();
			for (int i = 0; i < headerCookieArray.length; i++)
			{
				// Header names are matched case-insensitively.
				if (!headerCookieArray[i].getName().equalsIgnoreCase("set-cookie"))
				{
					continue;
				}
				else
				{
					String value = headerCookieArray[i].getValue();
					if (!TextUtils.isEmpty(value))
					{
						resultCookieList.add(value);
					}
				}
			}

			String[] arrresult = new String[resultCookieList.size()];
			resultCookieList.toArray(arrresult);
			list = parseCookieArray(arrresult);
		}

		return list;
	}

	/**
	 * 将http的响应中包含“set-cookie”的一行字段中的属性筛选出来生成数组
	 * 
	 * @param headerCookieArray
	 * @return
	 */
	private static List<JMCookie> parseCookieArray(String[] headerCookieArray)
	{
		List<JMCookie> result = new ArrayList<JMCookie>();
		for (String str : headerCookieArray)
		{
			try
			{
				// Because each cookie has its own try/catch, a malformed header is logged and
				// skipped without losing the others.
				JMCookie temp = parseRawCookie(str);
				if (temp != null)
				{
					result.add(temp);
				}
			}
			catch (Exception ex)
			{
				LogManager.getInstance().logInfo("JMCookieParser", "解析header出错" + ex);
			}
		}
		return result;
	}

	/**
	 * 解析cookie的字符串形式如：
	 * xxxx=xxxxx;domain=xxxxx.com;path=/;expires=Wed,10-Nov-2010
	 * 11:00:00 GMT;max-age=36000;secure;<br>
	 * 只解析出name，value，domain，path，expires，expiry，secure等属性，max-age被忽略，其余的都将被抛弃<br>
	 * domain中包含站点域名时domain改为该域名，path中包含站点域名时path改为/
	 * @param rawCookie
	 * @return
	 * @throws Exception
	 */
	public static JMCookie parseRawCookie(String rawCookie) throws Exception
	{
		JMCookie cookie = null;
		if (TextUtils.isEmpty(rawCookie))
		{
			return cookie;
		}

		// The name is split from the value at the first "=", so the value may be empty or contain "=".
		String[] rawCookieParams = rawCookie.split(";");
		String[] rawCookieNameAndValue = rawCookieParams[0].split("=", 2);
		if (rawCookieNameAndValue.length != 2)
		{
			throw new Exception("cookie的键值对不合法");
		}

		String cookieName = rawCookieNameAndValue[0].trim();
		String cookieValue = rawCookieNameAndValue[1].trim();
		cookie = new JMCookie(cookieName, cookieValue);

		// Attributes are split on every =, so an attribute value containing = gives more than two
		// parts and is dropped. secure is the only attribute kept without a value. Example: a=b=c;
		// Path=/; Secure gives name a, value b=c, path / and secure set.
		for (int i = 1; i < rawCookieParams.length; i++)
		{
			String[] rawCookieParamNameAndValue = rawCookieParams[i].trim().split("=");
			String paramName = rawCookieParamNameAndValue[0].trim();
			if (paramName.equalsIgnoreCase("secure"))
			{
				cookie.setSecure(true);
			}
			else if (rawCookieParamNameAndValue.length == 2)
			{
				String paramValue = rawCookieParamNameAndValue[1].trim();

				if (paramName.equalsIgnoreCase("expires"))
				{
					Date expiryDate = null;
					try
					{
						// Parses with HttpClient's standard HTTP date formats. An unparsable date
						// sets the expiry to null.
						expiryDate = DateUtils.parseDate(paramValue);
					}
					catch (DateParseException ex)
					{
					}
					cookie.setExpiryDate(expiryDate);
				}
				else if (paramName.equalsIgnoreCase("expiry"))
				{
					Date expiryDate = null;
					try
					{
						synchronized (COOKIE_DATE_FORMAT)
						{
							// The expiry attribute uses the GMT pattern of COOKIE_DATE_FORMAT, the
							// same layout JMCookie.toString writes.
							expiryDate = COOKIE_DATE_FORMAT.parse(paramValue);
						}
					}
					catch (Exception ex)
					{
					}

					cookie.setExpiryDate(expiryDate);
				}
				else if (paramName.equalsIgnoreCase("max-age"))
				{
					// ignored
				}
				else if (paramName.equalsIgnoreCase("domain"))
				{
					// Any domain value containing the site domain is replaced by the bare site
					// domain, so a sub-domain value is stored as the site domain.
					if(paramValue.contains("shop.example")){
						cookie.setDomain("shop.example");
					}else{
						cookie.setDomain(paramValue);
					}
				}
				else if (paramName.equalsIgnoreCase("path"))
				{
					// A path value containing the site domain is replaced by the root path.
					if(paramValue.contains("shop.example")){
						cookie.setPath("/");
					}else{
						cookie.setPath(paramValue);
					}
				}
				else if (paramName.equalsIgnoreCase("comment"))
				{
					// ignored
				}
				else
				{
					// Unrecognised attributes, including version, are only logged.
					LogManager.getInstance().logInfo("JMCookieParser", "method:parseRawCookie" + "未知Cookie参数" + paramName);
				}
			}
		}
		
		return cookie;
	}
}
