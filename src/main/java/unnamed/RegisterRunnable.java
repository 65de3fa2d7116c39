/*
 * Registers a new account on a worker thread using the activity's email, username, password and
 * verify code, posting to the register path through the activity's shared path and parameter map.
 * When needBind is "true" in any letter case, it then posts a bind request and retries it while it
 * fails. Results go to the activity's handler: 222 for success, 333 when the server rejects the
 * registration, and 444 with a prompt text in m_sMessage when a request fails in transport.
 */
package unnamed;

import com.jm.android.selrelor.RegisterBindActivity;
import com.jm.android.selrelor.handler.RegisterHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class RegisterRunnable implements Runnable {

	private final RegisterBindActivity activity;

	public RegisterRunnable(RegisterBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			RegisterBindActivity.setPath(activity, "account/register.json");
			RegisterBindActivity.getParams(activity).put("Path",
					RegisterBindActivity.getPath(activity));
			RegisterBindActivity.getParams(activity).put("email",
					RegisterBindActivity.getEmail(activity));
			RegisterBindActivity.getParams(activity).put("username",
					RegisterBindActivity.getUsername(activity));
			RegisterBindActivity.getParams(activity).put("password",
					activity.password);
			RegisterBindActivity.getParams(activity).put("verify_code",
					RegisterBindActivity.getVerifyCode(activity));
			int nRet = SelreLorConnective.PostRequestAndParse(activity,
					RegisterBindActivity.getPath(activity),
					RegisterBindActivity.getParams(activity),
					activity.registerHandler);
			// Returns silently once the handler is gone or the activity is finishing, so results
			// never reach a closing screen.
			if ((activity.handler == null)
					|| (activity == null) || (activity.isFinishing())){
				return;
			}
			if (nRet == 1) {
				activity.m_sMessage = activity.registerHandler.message;
				if (activity.registerHandler.result == 1) {
					if ((activity.needBind == null)
							|| (!activity.needBind
									.toLowerCase().equals("true"))) {
						activity.handler.sendMessage(
								activity.handler
										.obtainMessage(222));
					} else {
						RegisterHandler registerHandler = new RegisterHandler();
						nRet = activity.postBindRequest(registerHandler);
						// retry the bind request up to three times
						int i = 0;
						// Example: if every bind fails, the check passes for i at 0, 1 and 2 and
						// fails at 3. The bind is therefore posted four times in all, with a 100
						// ms sleep before each retry.
						while ((1 != nRet)
								&& (i++ < 3)) {
							Thread.sleep(100L);
							nRet = activity.postBindRequest(registerHandler);
						}

						if (nRet == 1) {
							activity.m_sMessage = registerHandler.message;
							if (registerHandler.result == 1)
								activity.handler.sendMessage(
										activity.handler
												.obtainMessage(222));
							else
								activity.handler.sendMessage(
										activity.handler
												.obtainMessage(222));
						} else {
							activity.m_sMessage = SelreLorConnective
									.getPromptMsg(nRet);
							activity.handler.sendMessage(
									activity.handler
											.obtainMessage(444));
						}
					}
				} else
					activity.handler.sendMessage(
							activity.handler
									.obtainMessage(333));
			} else {
				activity.m_sMessage = SelreLorConnective
						.getPromptMsg(nRet);
				activity.handler.sendMessage(
						activity.handler.obtainMessage(444));
			}
		} catch (InterruptedException e) {
			// An interrupt during a retry sleep ends the run without sending any message to the
			// handler.
			e.printStackTrace();
		}
	}
}
