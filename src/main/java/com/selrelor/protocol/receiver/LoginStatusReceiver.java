/*
 * Base receiver that turns login-state broadcasts into callbacks. createIntentForBroadcast builds
 * the intent with an optional bundle and a sign-in or sign-out code, and onReceive reads the code
 * back to call onLogin or onLogout. By default those hooks forward to the deprecated context-only
 * methods, which do nothing, so subclasses override one pair or the other.
 */
package com.selrelor.protocol.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class LoginStatusReceiver extends BroadcastReceiver {
	
	public final static String ACTION_LOGIN_STATUS_CHANGE = "com.selrelor.android.ACTION_USER_CHANGES";
	public final static String EXTRA_LOGIN_STATUS = "loginStatus";
	
	public static final int STATUS_SIGN_IN = 0x1001;
	public static final int STATUS_SIGN_OUT = 0x1002;
	
	public static Intent createIntentForBroadcast(boolean loggedIn,Bundle bundle){
		Intent intent = new Intent(ACTION_LOGIN_STATUS_CHANGE);
		if(bundle != null){
			// Bundle extras go in first, so a loginStatus key inside the bundle is overwritten by
			// the status put next.
			intent.putExtras(bundle);
		}
		intent.putExtra(EXTRA_LOGIN_STATUS, loggedIn ? STATUS_SIGN_IN : STATUS_SIGN_OUT);
		return intent;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ACTION_LOGIN_STATUS_CHANGE)){			
			// A missing extra reads as 0, which matches neither case, so no callback runs.
			int loginStatus = intent.getIntExtra(EXTRA_LOGIN_STATUS, 0);
			switch(loginStatus){
				case STATUS_SIGN_IN:
					onLogin(context, intent);
					break;
				case STATUS_SIGN_OUT:					
					onLogout(context, intent);
					break;
			}
		}
	}

	/** 接收到用户登录的通知，调用此函数*/
	protected void onLogin(Context context,Intent intent){
		onLoginIn(context);
	}
	
	/** 接收到用户登出的通知，调用此函数*/
	protected void onLogout(Context context,Intent intent){
		onLoginOut(context);
	}
	
	/**@deprecated 请使用onLogin(Context context,Intent intent)函数*/
	@Deprecated
	protected void onLoginIn(Context context){
		/** 接收到用户登录的通知，调用此函数*/
	}

	/**@deprecated 请使用onLogout(Context context,Intent intent)函数*/
	@Deprecated
	protected void onLoginOut(Context context){
		/** 接收到用户登出的通知，调用此函数*/
	}	
}
