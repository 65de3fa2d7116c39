/*
 * SMS registration callbacks for each step: ask and re-ask pass two durations, verify passes
 * nothing, commit passes user info, and failure or timeout pass error info.
 */
package tencent.tls.platform;

public interface TLSSmsRegListener {
	
	public void OnSmsRegAskCodeSuccess(int duration, int reAskDuration);
	public void OnSmsRegReaskCodeSuccess(int duration, int reAskDuration);
	public void OnSmsRegVerifyCodeSuccess();
	public void OnSmsRegCommitSuccess(TLSUserInfo userInfo);
	public void OnSmsRegFail(TLSErrInfo errInfo);

	public void OnSmsRegTimeout(TLSErrInfo errInfo);

}
