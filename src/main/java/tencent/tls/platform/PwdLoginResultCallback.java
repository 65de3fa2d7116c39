/*
 * Turns the worker thread's password-login status into a listener call. Status 0 passes the
 * userInfo captured at construction, 2 hands over the image code bytes with the session error,
 * -1000 is a timeout, and anything else is a failure.
 */
package tencent.tls.platform;

import tencent.tls.request.LoginSession;
import tencent.tls.request.LoginState;
import tencent.tls.request.WorkThread;

class PwdLoginResultCallback implements WorkThread.When {

	final TLSHelper helper;
	final LoginState request;
	final TLSPwdLoginListener listener;
	final TLSUserInfo userInfo;
	PwdLoginResultCallback(TLSHelper helper, LoginState request, TLSPwdLoginListener listener, TLSUserInfo userInfo)
	{
		this.helper = helper;
		this.request = request;
		this.listener = listener;
		this.userInfo = userInfo;
	}
	@Override
	public void done(int status) {
		LoginSession session = LoginState.getSession(request.uin);
		// This is read before branching, so done needs a session for request.uin on every status,
		// success included.
		TLSErrInfo errInfo = session.errInfo;
		if (status == 0) {
			listener.OnPwdLoginSuccess(userInfo);
		} else if (status == 2) {
			// an image code must be entered before login can continue
			helper.imgcodeUin = request.uin;
			byte[] imgcodeData = session.imgcode.getData();
			listener.OnPwdLoginNeedImgcode(imgcodeData, errInfo);
		} else if (status == -1000) {
			listener.OnPwdLoginTimeout(errInfo);
		} else {
			listener.OnPwdLoginFail(errInfo);
		}
	}

}
