/*
 * Detects MIUI from system properties and reads its version number. isMiui uses BuildPropReader,
 * while getMiuiVersion runs getprop, and the methods return false, 0 or null when a property
 * cannot be read.
 */
package com.jm.android.selrelor.baselib.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MiuiUtil {

	public static boolean isMiui() {
		try {
			BuildPropReader buildPropReader = BuildPropReader.load();
			// The ROM counts as MIUI if any one of the three keys is present. An IOException from
			// load falls through to false.
			return !(buildPropReader.getProperty("ro.miui.ui.version.code", null) == null && buildPropReader
					.getProperty("ro.miui.ui.version.name", null) == null && buildPropReader.getProperty(
					"ro.miui.internal.storage", null) == null);
		} catch (IOException e) {
		}
		return false;
	}


	public static int getMiuiVersion() {
		try {
			if (isMiui()) {
				String miuiString = getSystemProperty("ro.miui.ui.version.name");
				if (miuiString != null && miuiString.length() > 1) {
					// Drops the first character and parses the rest. Example: "V12" becomes "12",
					// giving 12. A non-numeric remainder throws, is caught below, and gives 0.
					return Integer.valueOf(miuiString.substring(1));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		java.lang.Process p = null;
		try {
			// Returns the first line of getprop's output. The result is null when there is no
			// output or exec throws; the process is destroyed in either case.
			p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (p != null) {
				p.destroy();
			}
		}
		return line;
	}
}
