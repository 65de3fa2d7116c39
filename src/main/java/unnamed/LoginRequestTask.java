/*
 * Runs the login network call off the UI thread and reports the outcome to the login screen's UI
 * handler. It fills the activity's shared login parameter map with path, account and password and
 * posts it through SelreLorConnective. A message code is then chosen from the connection result
 * and the parsed response.
 */
package unnamed;

import com.jm.android.selrelor.LoginAndRegisterActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class LoginRequestTask implements Runnable {

	final LoginAndRegisterActivity activity;

	public LoginRequestTask(LoginAndRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The path is stored on the activity first because it is read back both as the map's
		// "Path" entry and as the request URL.
		LoginAndRegisterActivity.setPendingLoginToken(activity, "account/login.json");
		LoginAndRegisterActivity.getLoginParams(activity).put("Path",
				LoginAndRegisterActivity.getPendingLoginToken(activity));
		LoginAndRegisterActivity.getLoginParams(activity).put("username",
				LoginAndRegisterActivity.getLoginAccount(activity));
		LoginAndRegisterActivity.getLoginParams(activity).put("password",
				LoginAndRegisterActivity.getLoginPassword(activity));
		// A return of 1 means the request completed and the response handler was filled; any other
		// value is a connection code that is turned into prompt text below.
		int nConnectResult = SelreLorConnective.PostRequestAndParse(activity, LoginAndRegisterActivity.getPendingLoginToken(activity),
				LoginAndRegisterActivity.getLoginParams(activity),
				LoginAndRegisterActivity.getLoginResponseHandler(activity));
		// Nothing is sent once the activity is finishing.
		if (LoginAndRegisterActivity.getLoginUiHandler(activity) != null && activity != null
				&& !activity.isFinishing())
			if (nConnectResult == 1) {
				// The server replied: its message is stored for the handler, then message 0 is
				// sent when its result is 1 and message 3 otherwise.
				activity.m_sMessage = LoginAndRegisterActivity.getLoginResponseHandler(activity).message;
				if (LoginAndRegisterActivity.getLoginResponseHandler(activity).result == 1)
					LoginAndRegisterActivity.getLoginUiHandler(activity).sendMessage(
							LoginAndRegisterActivity.getLoginUiHandler(activity).obtainMessage(0));
				else
					LoginAndRegisterActivity.getLoginUiHandler(activity).sendMessage(
							LoginAndRegisterActivity.getLoginUiHandler(activity).obtainMessage(3));
			} else {
				// The connection failed: the prompt for the connection code is stored and message
				// 4 is sent.
				activity.m_sMessage = SelreLorConnective.getPromptMsg(nConnectResult);
				LoginAndRegisterActivity.getLoginUiHandler(activity).sendMessage(
						LoginAndRegisterActivity.getLoginUiHandler(activity).obtainMessage(4));
			}
	}

}
