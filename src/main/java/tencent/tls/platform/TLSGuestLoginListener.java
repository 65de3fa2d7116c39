/*
 * Guest login callbacks: user info on success, error info on failure or timeout.
 */
package tencent.tls.platform;

public interface TLSGuestLoginListener {
	public void OnGuestLoginSuccess(TLSUserInfo userInfo);
	public void OnGuestLoginFail(TLSErrInfo errInfo);

	public void OnGuestLoginTimeout(TLSErrInfo errInfo);
}
