/*
 * Fetches the verification code for the reset page. It stores the endpoint path as the activity's
 * token, posts it with no parameters and lets codeImageHandler parse the reply. It then reports
 * the outcome to the activity's handler as a message.
 */
package unnamed;

import com.jm.android.selrelor.ResetPasswordActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

// 加载验证码图片线程
public class ResetPasswordCodeRunnable implements Runnable {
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
	public ResetPasswordCodeRunnable(ResetPasswordActivity actvt) {
		activity = actvt;
	}

	@Override
	public void run() {
		ResetPasswordActivity.setToken(activity, "account/get_verify_code.json");

		Map<String, String> params = new HashMap<String, String>();

		int ret = SelreLorConnective.PostRequestAndParse(activity, ResetPasswordActivity.getToken(activity), params,
				activity.codeImageHandler);

		// Nothing is sent if the handler is null or the activity is finishing.
		if (activity.handler != null && (activity != null && !activity.isFinishing())) {
			// 由Handler进行消息的发送
			if (ret == 1) {
				activity.m_sMessage = activity.codeImageHandler.message;

				// A parsed result of 1 sends 555; any other value sends 333.
				if (activity.codeImageHandler.result == 1) {
					activity.handler.sendMessage(activity.handler.obtainMessage(555));
				} else {
					activity.handler.sendMessage(activity.handler.obtainMessage(333));
				}
			} else {
				// Any ret other than 1 is turned into a prompt text and sent as 444.
				activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
				activity.handler.sendMessage(activity.handler.obtainMessage(444));
			}
		}
	}
}
