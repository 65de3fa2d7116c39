/*
 * Password reset callbacks for each step: code ask and re-ask pass two int durations, verification
 * passes nothing, commit passes user info, and fail and timeout pass error info.
 */
package tencent.tls.platform;

public interface TLSPwdResetListener {
	
	public void OnPwdResetAskCodeSuccess(int duration, int reAskDuration);
	public void OnPwdResetReaskCodeSuccess(int duration, int reAskDuration);
	public void OnPwdResetVerifyCodeSuccess();
	public void OnPwdResetCommitSuccess(TLSUserInfo userInfo);
	public void OnPwdResetFail(TLSErrInfo errInfo);

	public void OnPwdResetTimeout(TLSErrInfo errInfo);

}
