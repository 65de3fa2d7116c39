/*
 * Handles the result codes that the login and register workers post, on the handler's thread. Each
 * message first dismisses the progress dialog, and nothing else happens unless the activity says
 * it can handle messages. Codes 111 and 222 play a sound, set result 1001, log a success event and
 * finish; 222 also saves the username and password to the private "user" preferences. Codes 333
 * and 444 show m_sMessage, with 333 falling back to a fixed text when it is empty, and then
 * restart the captcha fetch so the user gets a new code.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.RegisterBindActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.SoundTools;
import com.jm.android.selrelor.tools.ToastTools;

public class RegisterBindHandler extends Handler {

	private final RegisterBindActivity activity;

	public RegisterBindHandler(RegisterBindActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.cancelProgressDialog();
		if (RegisterBindActivity.canHandleMessage(activity)) {
			switch (msg.what) {
			case 111:
				SoundTools.getInstance(
						activity.mContext).play(4);
				activity.setResult(1001);
				Statistics.onEvent(activity, "用户登录注册", "老用户联合登录",
						"成功");
				activity.finish();
				break;
			case 222:
				SoundTools.getInstance(
						activity.mContext).play(4);
				SharedPreferences auth = activity.getSharedPreferences(
						"user", Context.MODE_PRIVATE);
				// commit writes synchronously, so the saved credentials are stored before the
				// activity finishes.
				auth.edit()
						.putString("username",
								RegisterBindActivity.getUsername(activity))
						.putString("password",
								activity.password).commit();
				activity.setResult(1001);
				ToastTools.makeText(activity, "绑定成功!", Toast.LENGTH_SHORT)
						.show();
				Statistics.onEvent(activity, "用户登录注册", "新用户绑定聚美",
						"成功");
				activity.finish();
				break;
			case 333:
				if ((activity.m_sMessage != null)
						&& (!"".equals(activity.m_sMessage)))
					ToastTools.makeText(activity,
							activity.m_sMessage, Toast.LENGTH_SHORT).show();
				else {
					ToastTools.makeText(activity,
							"获取数据失败", Toast.LENGTH_SHORT).show();
				}
				Statistics.onEvent(activity, "用户登录注册", "新用户绑定聚美",
						"失败");
				RegisterBindActivity.getCaptchaHelper(activity).startGetCaptchaThread();
				break;
			case 444:
				ToastTools.makeText(activity,
						activity.m_sMessage, Toast.LENGTH_SHORT).show();
				Statistics.onEvent(activity, "用户登录注册", "新用户绑定聚美",
						"网络错误");
				RegisterBindActivity.getCaptchaHelper(activity).startGetCaptchaThread();
				break;
			default:
				break;
			}
		}
	}
}
