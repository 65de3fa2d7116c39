/*
 * Password registration callbacks for each step: asking and re-asking for a code pass two int
 * durations, verifying passes nothing, committing passes user info, and failure or timeout pass
 * error info.
 */
package tencent.tls.platform;

public interface TLSPwdRegListener {
	
	public void OnPwdRegAskCodeSuccess(int duration, int reAskDuration);
	public void OnPwdRegReaskCodeSuccess(int duration, int reAskDuration);
	public void OnPwdRegVerifyCodeSuccess();
	public void OnPwdRegCommitSuccess(TLSUserInfo userInfo);
	public void OnPwdRegFail(TLSErrInfo errInfo);

	public void OnPwdRegTimeout(TLSErrInfo errInfo);

}
