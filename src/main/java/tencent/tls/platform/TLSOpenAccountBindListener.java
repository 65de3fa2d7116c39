/*
 * Bind callbacks: both bind success and bind failure carry the account info, while general failure
 * and timeout carry error info.
 */
package tencent.tls.platform;

import tencent.tls.account.TLSOpenAccountInfo;

public interface TLSOpenAccountBindListener {
	public void onBindSuccess(TLSOpenAccountInfo accountInfo);
	public void onBindFailure(TLSOpenAccountInfo accountInfo);
	public void onFailure(TLSErrInfo errInfo);
	public void onTimeOut(TLSErrInfo errInfo);
}
