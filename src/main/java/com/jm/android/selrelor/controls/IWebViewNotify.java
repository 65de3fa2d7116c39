/*
 * Callback contract that tells a web view host when page loading starts and finishes.
 */
package com.jm.android.selrelor.controls;

public interface IWebViewNotify {
	/** 准备加载 */
	public boolean doLoadStart();
	/** 加载完成 */
	public boolean doLoadFinish();
}
