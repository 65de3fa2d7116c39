/*
 * SMS login callbacks; SmsLoginReaskCallback and SmsLoginVerifyCallback call the re-ask, verify,
 * fail and timeout methods, with durations read from the login session.
 */
package tencent.tls.platform;

public interface TLSSmsLoginListener {
	public void OnSmsLoginAskCodeSuccess(int duration, int reAskDuration);
	public void OnSmsLoginReaskCodeSuccess(int duration, int reAskDuration);
	public void OnSmsLoginVerifyCodeSuccess();
	public void OnSmsLoginSuccess(TLSUserInfo userInfo);
	public void OnSmsLoginFail(TLSErrInfo errInfo);

	public void OnSmsLoginTimeout(TLSErrInfo errInfo);

}
