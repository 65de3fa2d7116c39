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
					RegisterBindActivity.getLoginUsername(activity));
			RegisterBindActivity.getParams(activity).put("password",
					RegisterBindActivity.getLoginPassword(activity));

			int nRet = SelreLorConnective.PostRequestAndParse(activity,
					RegisterBindActivity.getPath(activity),
					RegisterBindActivity.getParams(activity),
					RegisterBindActivity.getLoginHandler(activity));

			if ((RegisterBindActivity.getHandler(activity) == null)
					|| (activity == null) || (activity.isFinishing())){
                return;
            }

			if (nRet == 1) {
				activity.m_sMessage = RegisterBindActivity.getLoginHandler(activity).message;
				if (RegisterBindActivity.getLoginHandler(activity).result == 1) {
					if ((RegisterBindActivity.getNeedBind(activity) == null)
							|| (!RegisterBindActivity.getNeedBind(activity)
									.toLowerCase().equals("true"))) {
						RegisterBindActivity.getHandler(activity).sendMessage(
								RegisterBindActivity.getHandler(activity)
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
								RegisterBindActivity.getHandler(activity).sendMessage(
										RegisterBindActivity.getHandler(activity)
												.obtainMessage(111));
							else
								RegisterBindActivity.getHandler(activity).sendMessage(
										RegisterBindActivity.getHandler(activity)
												.obtainMessage(333));
						} else {
							activity.m_sMessage = SelreLorConnective
									.getPromptMsg(nRet);
							RegisterBindActivity.getHandler(activity).sendMessage(
									RegisterBindActivity.getHandler(activity)
											.obtainMessage(444));
						}
					}
				} else
					RegisterBindActivity.getHandler(activity).sendMessage(
							RegisterBindActivity.getHandler(activity)
									.obtainMessage(333));
			} else {
				activity.m_sMessage = SelreLorConnective
						.getPromptMsg(nRet);
				RegisterBindActivity.getHandler(activity).sendMessage(
						RegisterBindActivity.getHandler(activity).obtainMessage(444));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
