/*
 * Password login callbacks, called by PwdLoginResultCallback and PwdLoginReaskCallback; both image
 * code methods receive the challenge bytes taken from the login session.
 */
package tencent.tls.platform;

public interface TLSPwdLoginListener {
	public void OnPwdLoginSuccess(TLSUserInfo userInfo);
	public void OnPwdLoginNeedImgcode(byte[] imgcodeData, TLSErrInfo errInfo);
	public void OnPwdLoginReaskImgcodeSuccess(byte[] imgcodeData);
	public void OnPwdLoginFail(TLSErrInfo errInfo);

	public void OnPwdLoginTimeout(TLSErrInfo errInfo);
}
