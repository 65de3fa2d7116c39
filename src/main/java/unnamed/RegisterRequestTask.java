/*
 * Sends the registration form on a background thread and passes the outcome to the registration UI
 * handler. It builds its own map with path, email, username, password and captcha read from
 * LoginAndRegisterActivity and posts it through SelreLorConnective. It sends 222 on success, 2014
 * when the server rejects the form and 2015 when the connection fails.
 */
package unnamed;

import com.jm.android.selrelor.LoginAndRegisterActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

//注册
public class RegisterRequestTask implements Runnable {

	final LoginAndRegisterActivity activity;
	/**
	 * Created once per task object, so running the same instance again overwrites the same keys.
	 */
	private Map params;

	public RegisterRequestTask(LoginAndRegisterActivity activity) {
		this.activity = activity;
		params = new HashMap();
	}

	@Override
	public void run() {
		String url = "account/register.json";
		params.put("Path", url);
		params.put("email",
				LoginAndRegisterActivity.getRegisterAccount(activity));
		params.put("username",
				LoginAndRegisterActivity.getRegisterUsername(activity));
		params.put("password",
				LoginAndRegisterActivity.getRegisterPassword(activity));
		params.put("verify_code",
				LoginAndRegisterActivity.getCaptchaCode(activity));
		int nConnectCode = SelreLorConnective.PostRequestAndParse(activity, url,
				params, LoginAndRegisterActivity.getRegisterResponseHandler(activity));
		// No message is sent if the UI handler is gone or the activity is finishing.
		if (LoginAndRegisterActivity.getRegisterUiHandler(activity) == null || activity == null
				|| activity.isFinishing())
			return;
		if (nConnectCode == 1) {
			// m_sMessage is set before sending, so the handler can show the server's reply text.
			activity.m_sMessage = LoginAndRegisterActivity.getRegisterResponseHandler(activity).message;
			if (LoginAndRegisterActivity.getRegisterResponseHandler(activity).result == 1)
				LoginAndRegisterActivity.getRegisterUiHandler(activity).sendMessage(
						LoginAndRegisterActivity.getRegisterUiHandler(activity).obtainMessage(222));
			else
				LoginAndRegisterActivity.getRegisterUiHandler(activity).sendMessage(
						LoginAndRegisterActivity.getRegisterUiHandler(activity).obtainMessage(2014));
		} else {
			// For a connection code other than 1, the text shown comes from getPromptMsg.
			activity.m_sMessage = SelreLorConnective.getPromptMsg(nConnectCode);
			LoginAndRegisterActivity.getRegisterUiHandler(activity).sendMessage(
					LoginAndRegisterActivity.getRegisterUiHandler(activity).obtainMessage(2015));
		}
	}

}
