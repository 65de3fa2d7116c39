/*
 * Submits the reset request. It stores the endpoint path as the token and builds a parameter map
 * with the verification code and the activity's email. resetPasswordHandler parses the reply, and
 * the outcome goes to the activity's handler.
 */
package unnamed;

import com.jm.android.selrelor.ResetPasswordActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;

// 提交重置密码信息的线程
public class ResetPasswordSubmitRunnable implements Runnable {
	/**
	 * 外部类引用
	 */
	final ResetPasswordActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param actvt
	 *            ResetPasswordActivity
	 */
	public ResetPasswordSubmitRunnable(ResetPasswordActivity actvt) {
		activity = actvt;
	}

	@Override
	public void run() {
		ResetPasswordActivity.setToken(activity, "account/reset_password.json");
		// A fresh map on each run, so values from an earlier submission don't carry over.
		ResetPasswordActivity.setParams(activity, new HashMap<String, String>());
		ResetPasswordActivity.getParams(activity).put("verify_code", ResetPasswordActivity.getVerifyCode(activity));
		ResetPasswordActivity.getParams(activity).put("email", activity.email);

		int ret = SelreLorConnective.PostRequestAndParse(activity, ResetPasswordActivity.getToken(activity), ResetPasswordActivity.getParams(activity),
				activity.resetPasswordHandler);

		// No message is sent if the handler is null or the activity is finishing.
		if (activity.handler != null && (activity != null && !activity.isFinishing())) {
			// 由Handler进行消息的发送
			if (ret == 1) {
				activity.m_sMessage = activity.resetPasswordHandler.message;

				// A parsed result of 1 sends 222 and any other result sends 666; a ret other than
				// 1 becomes a prompt text sent as 444.
				if (activity.resetPasswordHandler.result == 1) {
					activity.handler.sendMessage(activity.handler.obtainMessage(222));
				} else {
					activity.handler.sendMessage(activity.handler.obtainMessage(666));
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
				activity.handler.sendMessage(activity.handler.obtainMessage(444));
			}
		}
	}
}
