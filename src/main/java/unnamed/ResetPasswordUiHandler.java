/*
 * Maps message codes sent to this handler onto dialogs and view updates of the reset-password
 * activity, reading the message text, email input and captcha drawable that the activity holds.
 * The progress dialog is dismissed for every message, even when the activity is no longer active.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.ResetPasswordActivity;

/**
 * 
 * @Description 重置密码消息Handler
 */
public class ResetPasswordUiHandler extends Handler {

	/**
	 * 外部类引用
	 */
	final ResetPasswordActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param actvt
	 */
	public ResetPasswordUiHandler(ResetPasswordActivity actvt) {
		activity = actvt;
	}

	/**
	 * 继承方法，获取和处理线程传递的消息
	 * 
	 * @param msg 消息体
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.cancelProgressDialog();

		if (activity.active) {
			switch (msg.what) {
			case 222:
				activity.alertCustomeDialog(activity, "小美提示", "请到"
						+ activity.emailInput.getText().toString()
						+ "查阅来自蓝岸的邮件，点击邮件中的链接重新设置您的密码。");
				break;
			case 333:
				if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
					activity.alertDialog(activity.m_sMessage);
				} else {
					activity.alertDialog("获取数据失败");
				}
				break;
			case 444:
				// Unlike codes 333 and 666, this case shows m_sMessage without falling back to the
				// generic failure text.
				activity.alertDialog(activity.m_sMessage);
				break;
			case 555:
				// 更新验证码图片
				activity.codeImage.setImageDrawable(activity.codeImageHandler.drawable);
				break;
			case 666:
				// Same fallback as code 333, followed by a refreshCaptcha call once the dialog is
				// shown.
				if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
					activity.alertDialog(activity.m_sMessage);
				} else {
					activity.alertDialog("获取数据失败");
				}
				activity.refreshCaptcha();
				break;
			}
		}
	}
}
