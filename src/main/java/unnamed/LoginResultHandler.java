/*
 * Main-thread handler for registration results. Each message first dismisses the progress dialog
 * and stops unless canSubmitStatic allows it. Code 222 is a successful registration: it saves the
 * entered username and password to the "user" preferences, sets result 1001 and follows the
 * "callback" extra for requestcode 1992 or 1993. Codes 2014 and 2015 show an error toast and
 * restart the captcha fetch so the user can retry.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.LoginAndRegisterActivity;
import com.jm.android.selrelor.tools.SoundTools;
import com.jm.android.selrelor.tools.ToastTools;

/**
 * 注册返回结果
 */
public class LoginResultHandler extends Handler {

	final LoginAndRegisterActivity activity;

	public LoginResultHandler(LoginAndRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.cancelProgressDialog();
		if (!LoginAndRegisterActivity.canSubmitStatic(activity)) {
			return;
		}
		switch (msg.what) {
			case 222:
				SoundTools.getInstance(activity.mContext).play(4);
				// Credentials are read from the registration fields through the activity's static
				// getters and committed synchronously before navigation starts.
				activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("username", LoginAndRegisterActivity.getRegisterUsername(activity)).putString("password",
						LoginAndRegisterActivity.getRegisterPassword(activity)).commit();
				activity.setResult(1001);
				ToastTools.makeText(activity, "恭喜，您已经成功注册为乐购商城会员", Toast.LENGTH_SHORT).show();

				Intent intent = activity.getIntent();
				int id = intent.getIntExtra("requestcode", -1);
                // Only requestcodes 1992 and 1993 have a path here; any other value, including the
                // -1 default, goes straight to the check below.
                switch (id){

                    case 1993:

					case 1992:

                        String pendingSmsCode= intent.getStringExtra("callback");
                        if(!TextUtils.isEmpty(pendingSmsCode))
                            LoginAndRegisterActivity.setPendingSmsCode(activity,pendingSmsCode);
                        if(!TextUtils.isEmpty(LoginAndRegisterActivity.getPendingSmsCode(activity))){
                            Intent intentImgUrl = new Intent(activity.mContext,ImgURLActivity.class);
                            // Only callbacks starting with "http" or "jumeimall" open
                            // ImgURLActivity.
                            if(pendingSmsCode.startsWith("http")||pendingSmsCode.startsWith("jumeimall")){
                                intentImgUrl.putExtra(ImgURLActivity.urlExtraKey,pendingSmsCode);
                                activity.mContext.startActivity(intentImgUrl);
                            }
                        }
						activity.finish();
						break;
                }

				// For the first-install prize reason this fetches a captcha image instead of
				// finishing; for any other reason the activity finishes.
				if ("for_accept_first_install_prize".equals(activity.getIntent().getStringExtra("why_login"))) {
					LoginAndRegisterActivity.fetchCaptchaImageStatic(activity);
				} else {
					activity.finish();
				}
				break;
			// 2014 falls back to a generic text when m_sMessage is empty; 2015 toasts m_sMessage
			// as is. Both then request a new captcha.
			case 2014:
				//显示获取信息失败
				if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
					ToastTools.makeText(activity, activity.m_sMessage, Toast.LENGTH_SHORT).show();
				} else {
					ToastTools.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
				activity.captchaView.startGetCaptchaThread();
				break;
			case 2015:
				ToastTools.makeText(activity, activity.m_sMessage, Toast.LENGTH_SHORT).show();
				//获取验证码
				activity.captchaView.startGetCaptchaThread();
				break;
		}
	}
}
