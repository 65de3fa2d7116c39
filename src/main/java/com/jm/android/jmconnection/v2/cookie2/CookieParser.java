/*
 * Turns a Cookie header value into a name-to-value map. parseCookies trims the text, splits it on
 * ';' and hands each piece to parseCookiePair, which splits that piece on '=' and stores it. An
 * empty or null input gives an empty map, and a later duplicate name overwrites the earlier one.
 */
package com.jm.android.jmconnection.v2.cookie2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CookieParser {

	public static Map<String, String> parseCookies(String cookies) {
		HashMap<String, String> ret = new HashMap<String, String>();
		if (!TextUtils.isEmpty(cookies)) {
			String trimedValue = cookies.trim();
			String[] pairs = trimedValue.split(";");
			if (pairs.length > 0) {
				for (String value : pairs) {
					parseCookiePair(ret, value);
				}
			}
		}
		return ret;
	}

	private static void parseCookiePair(HashMap<String, String> cookieMap, String pair) {
		if (TextUtils.isEmpty(pair)) {
			return;
		}
		// Limit -1 keeps trailing empty parts, so "a=" gives ["a", ""] and is stored with an empty
		// value instead of being treated as a one-part piece.
		String[] split = pair.split("=", -1);
		// A piece with no '=' splits into one part and stores nothing.
		if (split.length == 2) {
			if (!split[0].trim().equals("")) {
				// Only the name is trimmed, so the space after each ';' is removed from names but
				// any spaces inside the value are kept.
				cookieMap.put(split[0].trim(), split[1]);
			}
		} else if (split.length > 2) {
			// The value itself contains '=', so join the remaining parts back together.
			String currValue = "";
			// The parts after the name are joined with '=' again, e.g. "t=a=b=" splits to
			// ["t","a","b",""] and rebuilds the value "a=b=".
			for (int i = 1; i < split.length; i++) {
				if (i == (split.length - 1)) {
					currValue += split[i];
				} else {
					currValue += split[i] + "=";
				}
			}
			cookieMap.put(split[0].trim(), currValue);
		} else if (split.length == 1) {
		}
	}
}
