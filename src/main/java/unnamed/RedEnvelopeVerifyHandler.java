/*
 * Receives the results posted by the SMS send, code check and picture code threads and by the
 * countdown timer, and applies them to the verify activity on the handler's thread. Every message
 * first tells the activity that a response arrived. The codes are: 1 SMS sent, 2 code checked, 3
 * request failure text, 4 picture code drawable, 5 picture code failure text, and 6 countdown
 * tick. A successful send disables the send button and starts a one-second timer whose ticks count
 * up to 60 before the button is enabled again.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.RedEnvelopeSMSVerifyActivity;
import com.jm.android.selrelor.handler.RedEnvelopeVerifyServerDataHandler;

import java.util.Timer;

public class RedEnvelopeVerifyHandler extends Handler {

	/**
	 * Package-visible so that CountdownTask can reach the activity's handler through it.
	 */
	final RedEnvelopeSMSVerifyActivity activity;

	public RedEnvelopeVerifyHandler(RedEnvelopeSMSVerifyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		RedEnvelopeSMSVerifyActivity.onResponseReceived(activity);
		switch (msg.what) {
		case 1:
			RedEnvelopeVerifyServerDataHandler.Data data = (RedEnvelopeVerifyServerDataHandler.Data) msg.obj;
			if (null == data) {
				RedEnvelopeSMSVerifyActivity.showMessage(activity, "获取验证码失败");
				RedEnvelopeSMSVerifyActivity.onRequestFailed(activity);
			} else {
				RedEnvelopeSMSVerifyActivity.showMessage(activity, data.msg);

				// Only a "success" type starts the countdown; any other type just shows the server
				// message and leaves the button enabled.
				if ("success".equalsIgnoreCase(data.type)) {
					RedEnvelopeSMSVerifyActivity.getSendCodeButton(activity).setEnabled(false);
					RedEnvelopeSMSVerifyActivity.setElapsedSeconds(activity, 0);
					// A fresh Timer and task are stored on the activity for each successful send,
					// and the first tick fires after one second.
					RedEnvelopeSMSVerifyActivity.setTimer(activity, new Timer());
					RedEnvelopeSMSVerifyActivity.setTimerTask(activity, new CountdownTask(RedEnvelopeVerifyHandler.this));
					RedEnvelopeSMSVerifyActivity.getTimer(activity).schedule(
							RedEnvelopeSMSVerifyActivity.getTimerTask(activity), 1000, 1000);
				}
			}
			break;

		case 2:
			data = (RedEnvelopeVerifyServerDataHandler.Data) msg.obj;
			if (null == data) {
				RedEnvelopeSMSVerifyActivity.onVerifyFailed(activity);
				RedEnvelopeSMSVerifyActivity.onRequestFailed(activity);
				break;
			}

			RedEnvelopeSMSVerifyActivity.showMessage(activity, data.msg);

			if ("success".equalsIgnoreCase(data.type)) {
				// A successful check returns RESULT_OK to the caller and closes the screen.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				RedEnvelopeSMSVerifyActivity.onVerifyFailed(activity);
				RedEnvelopeSMSVerifyActivity.onRequestFailed(activity);
			}
			break;
		case 3:
			String message = (String) msg.obj;
			if (TextUtils.isEmpty(message)) {
				message = "获取验证码失败";
			}
			RedEnvelopeSMSVerifyActivity.showMessage(activity, message);
			RedEnvelopeSMSVerifyActivity.onRequestFailed(activity);
			break;
		case 4:
			Drawable drawable = (Drawable) msg.obj;
			if (null != drawable) {
				RedEnvelopeSMSVerifyActivity.getImageCodeView(activity).setImageDrawable(
						drawable);
			} else {
				RedEnvelopeSMSVerifyActivity.showMessage(activity, "获取图片验证码失败");
			}
			break;
		case 5:
			message = (String) msg.obj;
			if (TextUtils.isEmpty(message)) {
				message = "获取图片验证码失败";
			}
			RedEnvelopeSMSVerifyActivity.showMessage(activity, message);
			break;
		case 6:
			// one countdown tick; the button is re-enabled after 60 seconds
			RedEnvelopeSMSVerifyActivity.incrementElapsedSeconds(activity);
			// Example: on the 60th tick elapsed is 60, so the mobile field and button are enabled
			// again and the label resets. On tick 1 the label shows 59 remaining.
			if (RedEnvelopeSMSVerifyActivity.getElapsedSeconds(activity) > 59) {
				RedEnvelopeSMSVerifyActivity.getMobileInput(activity).setEnabled(true);
				RedEnvelopeSMSVerifyActivity.getSendCodeButton(activity).setEnabled(true);
				RedEnvelopeSMSVerifyActivity.getSendCodeButton(activity).setText("获取校验码");
			} else {
				RedEnvelopeSMSVerifyActivity.getSendCodeButton(activity).setText(
						"重新获取("
								+ (60 - RedEnvelopeSMSVerifyActivity
										.getElapsedSeconds(activity)) + ")");
				if (RedEnvelopeSMSVerifyActivity.getMobileInput(activity).isEnabled()) {
					RedEnvelopeSMSVerifyActivity.getMobileInput(activity).setEnabled(false);
				}
			}
			if (RedEnvelopeSMSVerifyActivity.getElapsedSeconds(activity) > 59) {
				RedEnvelopeSMSVerifyActivity.getTimer(activity).cancel();
			}
			break;
		}
	}

}
