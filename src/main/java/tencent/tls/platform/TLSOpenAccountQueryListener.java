/*
 * Query callbacks with one method for each of three login and binding states, each given the
 * account info, plus failure and timeout methods that receive error info.
 */
package tencent.tls.platform;

import tencent.tls.account.TLSOpenAccountInfo;

public interface TLSOpenAccountQueryListener {
	public void onLoginedAndBinded(TLSOpenAccountInfo accountInfo);
	public void onUnlogined(TLSOpenAccountInfo accountInfo);
	public void onLoginedButUnbinded(TLSOpenAccountInfo accountInfo);
	public void onFailure(TLSErrInfo errInfo);
	public void onTimeOut(TLSErrInfo errInfo);
}
