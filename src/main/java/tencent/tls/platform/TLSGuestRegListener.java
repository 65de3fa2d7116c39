/*
 * Guest registration callbacks: user info on success, error info otherwise.
 */
package tencent.tls.platform;

public interface TLSGuestRegListener {
	public void OnGuestRegSuccess(TLSUserInfo userInfo);
	public void OnGuestRegFail(TLSErrInfo errInfo);

	public void OnGuestRegTimeout(TLSErrInfo errInfo);
}
