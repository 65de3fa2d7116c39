/*
 * Names the keys and store names used to save single preference values such as first start, latest
 * version, user, cart count, payment-wallet fields and update state. Every member except
 * BLIGHTICON is a compile-time string.
 */
package com.jm.android.selrelor.tools;

/**
 * 保存单个 Preference
 */
public class DefaultConstant {
	// 是否第一次启动应用
	public static final String KEY_IS_FIRST_START_APP = "KEY_IS_FIRST_START_APP";
	
	public static final String KEY_VERSION = "KEY_VERSION"; // 最新客户端版本信息
	/**
	 * Same text as Constant.USER, so both keys address one entry if used in the same preference
	 * store.
	 */
	public static final String KEY_USER = "user"; // 登录信息
	
	// 购物车数目
	public static final String KEY_SHOPCARTNUM = "KEY_SHOPCARTNUM";
	
	//************针对支付宝字段的存储==========-

	public static final  String KEY_SOURCE ="KEY_SOURCE";

	//存储支付宝用户ID
	public static final String KEY_ALIPAY_USER_ID ="KEY_ALIPAY_USER_ID";

	//存储支付宝授权码
	public static final String KEY_AUTH_CODE ="KEY_AUTH_CODE";

	public static final String KEY_ALIPAY_CLIENT_VERSION ="KEY_ALIPAY_CLIENT_VERSION";

	public static final String KEY_APP_ID = "KEY_APP_ID";

	public static final String NAME_ALIPAY_WALLET = "alipay_wallet";
	
	//判断是否有新的版本提示
	public static final String KEY_HAS_UPDATE = "KEY_HAS_UPDATE";
	
	public static final String NAME_APP="app";
	
	/**
	 * The only mutable member: a process-wide int that starts at 0 and is not synchronized.
	 */
	public static int BLIGHTICON=0;
	
}
