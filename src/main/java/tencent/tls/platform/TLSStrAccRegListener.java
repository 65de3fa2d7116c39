/*
 * Registration callbacks: user info on success, error info on failure or timeout.
 */
package tencent.tls.platform;

public interface TLSStrAccRegListener {
	public void OnStrAccRegSuccess(TLSUserInfo userInfo);
	public void OnStrAccRegFail(TLSErrInfo errInfo);

	public void OnStrAccRegTimeout(TLSErrInfo errInfo);
}
