/*
 * Open access token callbacks: token info on success, error info on failure or timeout.
 */
package tencent.tls.platform;

public interface TLSOpenAccessTokenListener {
	public void OnOpenAccessTokenSuccess(TLSAccessTokenInfo tokenInfo);
	public void OnOpenAccessTokenFail(TLSErrInfo errInfo);

	public void OnOpenAccessTokenTimeout(TLSErrInfo errInfo);
}
