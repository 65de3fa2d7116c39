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
				ResetPasswordActivity.getCodeImageHandler(activity));

		if (ResetPasswordActivity.getHandler(activity) != null && (activity != null && !activity.isFinishing())) {
			// 由Handler进行消息的发送
			if (ret == 1) {
				activity.m_sMessage = ResetPasswordActivity.getCodeImageHandler(activity).message;

				if (ResetPasswordActivity.getCodeImageHandler(activity).result == 1) {
					ResetPasswordActivity.getHandler(activity).sendMessage(ResetPasswordActivity.getHandler(activity).obtainMessage(555));
				} else {
					ResetPasswordActivity.getHandler(activity).sendMessage(ResetPasswordActivity.getHandler(activity).obtainMessage(333));
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
				ResetPasswordActivity.getHandler(activity).sendMessage(ResetPasswordActivity.getHandler(activity).obtainMessage(444));
			}
		}
	}
}
