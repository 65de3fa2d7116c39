/*
 * Maps action strings to constants; each constant keeps its string, which toString returns in
 * place of the constant name. fromString compares exactly and case-sensitively and gives NONE for
 * null, empty or unknown text: "alert" yields FORCE_DIALOG, but "Alert" or "FORCE_DIALOG" yields
 * NONE.
 */
package com.jm.android.jumeisdk.request.model;

import android.text.TextUtils;

public enum RequextMessageActions {

	FORCE_TOAST("toast"),
	FORCE_DIALOG("alert"),
	LOGOUT("logout"),
	LOGIN("login"),
	REDIRECT_H5("redirect_urlscheme_h5"),
	REDIRECT_SCHEME("redirect_urlscheme_jumeimall"),
	NONE(""),
	;
	private String name = "";
	
	private RequextMessageActions(String actionname){
		name = actionname;
	}

	public static RequextMessageActions fromString(String actionName){
		
		if(TextUtils.isEmpty(actionName))
			return NONE;
		
		if(FORCE_TOAST.toString().equals(actionName))
			return FORCE_TOAST;
		else if(FORCE_DIALOG.toString().equals(actionName))
			return FORCE_DIALOG;
		else if(REDIRECT_H5.toString().equals(actionName))
			return REDIRECT_H5;
		else if(REDIRECT_SCHEME.toString().equals(actionName))
			return REDIRECT_SCHEME;
		else if(LOGIN.toString().equals(actionName))
			return LOGIN;
		else if(LOGOUT.toString().equals(actionName))
			return LOGOUT;
		
		return NONE; 
	}
	
	@Override
	public String toString() {
		return name;
	}
}
