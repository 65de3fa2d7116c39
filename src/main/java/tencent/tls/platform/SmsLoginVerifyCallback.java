/*
 * Reports whether an SMS login code was verified. done reads the session for the request's uin and
 * maps the worker status to one listener call.
 */
package tencent.tls.platform;

import tencent.tls.request.LoginSession;
import tencent.tls.request.LoginState;
import tencent.tls.request.WorkThread;

class SmsLoginVerifyCallback implements WorkThread.When {

	final TLSHelper helper;
	final LoginState request;
	final TLSSmsLoginListener listener;
	SmsLoginVerifyCallback(TLSHelper helper, LoginState request, TLSSmsLoginListener listener)
	{
		this.helper = helper;
		this.request = request;
		this.listener = listener;
	}
	@Override
	public void done(int status) {
		LoginSession session = LoginState.getSession(request.uin);
		TLSErrInfo errInfo = session.errInfo;
		if (status == 0) {
			// Success passes nothing; errInfo is read but not used on this path.
			listener.OnSmsLoginVerifyCodeSuccess();
		} else if (status == -1000) {
			listener.OnSmsLoginTimeout(errInfo);
		} else {
			listener.OnSmsLoginFail(errInfo);
		}
	}

}
