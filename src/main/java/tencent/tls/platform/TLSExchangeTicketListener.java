/*
 * Ticket-exchange callbacks; ExchangeTicketBridge relays them as user-signature refresh results.
 */
package tencent.tls.platform;

public interface TLSExchangeTicketListener {
	public void OnExchangeTicketSuccess(TLSUserInfo userInfo);
	public void OnExchangeTicketFail(TLSErrInfo errInfo);

	public void OnExchangeTicketTimeout(TLSErrInfo errInfo);
}
