/*
 * Reports the result of re-asking for an image code during password login. done looks up the login
 * session for the request's uin and maps the worker status to a single listener call.
 */
package tencent.tls.platform;

import tencent.tls.request.LoginSession;
import tencent.tls.request.LoginState;
import tencent.tls.request.WorkThread;

class PwdLoginReaskCallback implements WorkThread.When {

	final TLSHelper helper;
	final LoginState request;
	final TLSPwdLoginListener listener;
	PwdLoginReaskCallback(TLSHelper helper, LoginState request, TLSPwdLoginListener listener)
	{
		this.helper = helper;
		this.request = request;
		this.listener = listener;
	}
	@Override
	public void done(int status) {
		LoginSession session = LoginState.getSession(request.uin);
		TLSErrInfo errInfo = session.errInfo;
		// status 2: a new image code was delivered
		if (status == 2) {
			// Records which uin the pending image code belongs to before the listener receives the
			// bytes.
			helper.imgcodeUin = request.uin;
			byte[] imgcodeData = session.imgcode.getData();
			listener.OnPwdLoginReaskImgcodeSuccess(imgcodeData);
		} else if (status == -1000) {
			listener.OnPwdLoginTimeout(errInfo);
		} else {
			listener.OnPwdLoginFail(errInfo);
		}
	}

}
