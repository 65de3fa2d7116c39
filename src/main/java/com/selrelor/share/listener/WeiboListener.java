/*
 * Callback that WeiboSender passes when it starts authorization; only onResult matters there,
 * where it reloads the token and retries the share.
 */
package com.selrelor.share.listener;

public interface WeiboListener {
	public void init(boolean stat); // 初始化

	public void onResult(String jmSiteName, String extInfo);
}
