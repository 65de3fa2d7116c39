/*
 * Maps the server's force-handling strings to constants and back; toString returns the wire
 * string.
 */
package com.jm.android.jumeisdk.g.model;

import android.text.TextUtils;

/**
 * 服务端返回的强制处理方式
 */
public enum ForceMode {

	FORCE_TOAST("toast"), //
	FORCE_DIALOG("alert"), //
	LOGOUT("logout"), //
	LOGIN("login"), //
	REDIRECT_H5("redirect_urlscheme_h5"), //
	REDIRECT_SCHEME("redirect_urlscheme_jumeimall"), //
	NONE("");

	private String value = "";

	private ForceMode(String val) {
		this.value = val;
	}

	/**
	 * Matching is exact and case-sensitive, and null, empty or unknown text gives NONE, e.g.
	 * "Toast" yields NONE. As a result, fromString(m.toString()) returns m for every constant.
	 */
	public static ForceMode fromString(String code) {

		if (!TextUtils.isEmpty(code)) {
			if ("toast".equals(code)) {
				return FORCE_TOAST;
			} else if ("alert".equals(code)) {
				return FORCE_DIALOG;
			} else if ("redirect_urlscheme_h5".equals(code)) {
				return REDIRECT_H5;
			} else if ("redirect_urlscheme_jumeimall".equals(code)) {
				return REDIRECT_SCHEME;
			} else if ("login".equals(code)) {
				return LOGIN;
			} else if ("logout".equals(code)) {
				return LOGOUT;
			}
		}
		return NONE;
	}

	@Override
	public String toString() {
		return value;
	}
}
