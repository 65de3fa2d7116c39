/*
 * Turns header maps and body bytes into plain strings for log entries.
 */
package com.jm.android.jmconnection.log;

import java.util.Map;

public class LogFormatter {
	/**
	 * Formats <code>params</code> as one "key:value" line per entry.
	 */
	public static String formatHeaders(Map<String, String> params) {
		if (params != null) {
			// For example, {a=1, b=2} gives "a:1\nb:2\n" in the map's iteration order. A null map
			// gives an empty string.
			StringBuilder logs = new StringBuilder();
			for (java.util.Map.Entry<?, ?> entry : params.entrySet()) {
				logs.append(entry.getKey() + ":" + entry.getValue() + "\n");
			}
			return logs.toString();
		}
		return "";
	}

	public static String formatBody(byte[] data) {
		String ret = "";
		if (data != null) {
			try {
				ret = new String(data, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}


}
