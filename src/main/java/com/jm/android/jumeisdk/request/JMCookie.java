/*
 * Serialises a cookie as name=value;domain=…;path=…;expiry=…;version=N. The expiry is written in
 * the shared GMT format, or left empty when it is unset. parseRawCookie can read this layout back,
 * except the version attribute, which it only logs.
 */
package com.jm.android.jumeisdk.request;

import org.apache.http.impl.cookie.BasicClientCookie;

public class JMCookie extends BasicClientCookie
{

	public JMCookie(String name, String value)
	{
		super(name, value);
	}

	@Override
	public String toString()
	{
		StringBuilder buffer = new StringBuilder();
		buffer.append(getName() + "=" + getValue());
		buffer.append(";");
		buffer.append("domain=" + getDomain());
		buffer.append(";");
		buffer.append("path=" + getPath());
		buffer.append(";");

		buffer.append("expiry=");
		try
		{
			if (getExpiryDate() != null)
			{
				synchronized (CookieParser.COOKIE_DATE_FORMAT)
				{
					buffer.append(CookieParser.COOKIE_DATE_FORMAT.format(getExpiryDate()));
				}
			}
			else
			{
				buffer.append("");
			}
		}
		catch (Exception e)
		{
			buffer.append("");
		}
		buffer.append(";");
		buffer.append("version=" + Integer.toString(getVersion()));

		return buffer.toString();
	}
}
