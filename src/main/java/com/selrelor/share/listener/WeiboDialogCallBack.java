/*
 * Two-method callback that reports whether a dialog finished or was cancelled.
 */
package com.selrelor.share.listener;

public interface WeiboDialogCallBack {
	public void onWeiboDialogComplete();

	public void onWeiboDialogCancel();
}
