/*
 * Reports the result of re-sending an SMS code during SMS login, reading the session for the
 * request's uin when done runs.
 */
package tencent.tls.platform;

import tencent.tls.request.LoginSession;
import tencent.tls.request.LoginState;
import tencent.tls.request.WorkThread;

class SmsLoginReaskCallback implements WorkThread.When {

	final TLSHelper helper;
	final LoginState request;
	final TLSSmsLoginListener listener;
	SmsLoginReaskCallback(TLSHelper helper, LoginState request, TLSSmsLoginListener listener)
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
			// On status 0, the session's duration and reAskDuration values are passed straight
			// through to the listener.
			listener.OnSmsLoginReaskCodeSuccess(session.duration, session.reAskDuration);
		} else if (status == -1000) {
			listener.OnSmsLoginTimeout(errInfo);
		} else {
			listener.OnSmsLoginFail(errInfo);
		}
	}
	
}
