/*
 * Adds anyEmpty to StringUtils. It returns true as soon as one argument is null or empty, and
 * false when called with no arguments.
 */
package com.jm.android.selrelor.tools;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.util.StringUtils;

public class TextCheckUtil extends StringUtils
{
	/**
	 * return true if any is empty
	 */
	public static boolean anyEmpty(String ...str){
		for(String strs : str){
			if(TextUtils.isEmpty(strs)){
				return true;
			}
		}
		return false;
	}
	
}
