/*
 * User-signature refresh callbacks; ExchangeTicketBridge forwards ticket-exchange outcomes to
 * these.
 */
package tencent.tls.platform;

public interface TLSRefreshUserSigListener {
	public void OnRefreshUserSigSuccess(TLSUserInfo userInfo);
	public void OnRefreshUserSigFail(TLSErrInfo errInfo);

	public void OnRefreshUserSigTimeout(TLSErrInfo errInfo);
}
