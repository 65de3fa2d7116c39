/*
 * Logs in with the activity's stored username and password on a worker thread. When the activity's
 * needBind flag is "true" in any letter case, it then also posts a bind request, retrying it once
 * after 100 ms. Outcomes reach the activity's handler as the codes it switches on: 111 for
 * success, 333 for a server rejection, and 444 for a transport failure, with a prompt text left in
 * m_sMessage. The request path and parameters live in shared activity state, so this runnable
 * overwrites whatever an earlier request left there.
 */
package unnamed;

import com.jm.android.selrelor.RegisterBindActivity;
import com.jm.android.selrelor.handler.RegisterHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class LoginRunnable implements Runnable {

	private final RegisterBindActivity activity;

	public LoginRunnable(RegisterBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			RegisterBindActivity.setPath(activity, "account/login.json");
			RegisterBindActivity.getParams(activity).put("Path",
					RegisterBindActivity.getPath(activity));
			RegisterBindActivity.getParams(activity).put("username",
					activity.loginUserName);
			RegisterBindActivity.getParams(activity).put("password",
					activity.loginPassword);

			int nRet = SelreLorConnective.PostRequestAndParse(activity,
					RegisterBindActivity.getPath(activity),
					RegisterBindActivity.getParams(activity),
					activity.loginHandler);

			// Stops without reporting when the handler is gone or the activity is finishing, so no
			// message reaches a closing screen.
			if ((activity.handler == null)
					|| (activity == null) || (activity.isFinishing())){
                return;
            }

			if (nRet == 1) {
				activity.m_sMessage = activity.loginHandler.message;
				if (activity.loginHandler.result == 1) {
					// A null flag or any value other than "true" means a plain login, so success
					// is reported directly.
					if ((activity.needBind == null)
							|| (!activity.needBind
									.toLowerCase().equals("true"))) {
						activity.handler.sendMessage(
								activity.handler
										.obtainMessage(111));
					} else {
						RegisterHandler registerHandler = new RegisterHandler();
						nRet = activity.postBindRequest(registerHandler);
						if (1 != nRet) {
							Thread.sleep(100L);
							nRet = activity.postBindRequest(registerHandler);
						}
						if (nRet == 1) {
							activity.m_sMessage = registerHandler.message;
							if (registerHandler.result == 1)
								activity.handler.sendMessage(
										activity.handler
												.obtainMessage(111));
							else
								activity.handler.sendMessage(
										activity.handler
												.obtainMessage(333));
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
			e.printStackTrace();
		}
	}

}
