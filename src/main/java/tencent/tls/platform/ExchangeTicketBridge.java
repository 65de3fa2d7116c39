/*
 * Turns ticket-exchange results into user-signature refresh callbacks. Each outcome is forwarded
 * to the refresh listener with the same user or error info. Afterwards, the helper's
 * openAccountInfo is set to the account info captured at construction.
 */
package tencent.tls.platform;

import tencent.tls.account.TLSOpenAccountInfo;

class ExchangeTicketBridge implements TLSExchangeTicketListener {

	final TLSHelper helper;
	final TLSRefreshUserSigListener refreshListener;
	final TLSOpenAccountInfo accountInfo;
	ExchangeTicketBridge(TLSHelper helper, TLSRefreshUserSigListener refreshListener, TLSOpenAccountInfo accountInfo)
	{
		this.helper = helper;
		this.refreshListener = refreshListener;
		this.accountInfo = accountInfo;
	}
	
	@Override
	public void OnExchangeTicketSuccess(TLSUserInfo userInfo) {
		refreshListener.OnRefreshUserSigSuccess(userInfo);
		// This assignment runs only after the listener returns, so the listener still sees the
		// helper's previous openAccountInfo.
		helper.openAccountInfo = accountInfo;
	}

	@Override
	public void OnExchangeTicketFail(TLSErrInfo errInfo) {
		refreshListener.OnRefreshUserSigFail(errInfo);
		helper.openAccountInfo = accountInfo;
	}

	@Override
	public void OnExchangeTicketTimeout(TLSErrInfo errInfo) {
		refreshListener.OnRefreshUserSigTimeout(errInfo);
		helper.openAccountInfo = accountInfo;
	}
}
