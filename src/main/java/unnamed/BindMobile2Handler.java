/*
 * Drives the second rebind step's screen from the codes its background requests send: it shows
 * their m_sMessage text, the image code and toasts, and runs the same 60-tick Timer lock on the
 * send and confirm buttons. Code 621 reports binding success and closes the screen with result
 * 1002; 622 only shows a failure toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.PayReBindMobile2Activity;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.Timer;

public class BindMobile2Handler extends Handler {

	final PayReBindMobile2Activity activity;
	
	/**
	 * Relies on the implicit no-argument Handler constructor, so it binds to the looper of the
	 * thread that creates it.
	 */
	public BindMobile2Handler(PayReBindMobile2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs before the isActive check, so every message but a countdown tick (888) dismisses the
		// progress dialog.
		if (msg.what != 888) {
			this.activity.cancelProgressDialog();
		}
		if (PayReBindMobile2Activity.isActive(this.activity)){			
			switch (msg.what){
			case 333: //fail message
				// A null or empty m_sMessage is replaced by a fixed text.
				if (this.activity.m_sMessage!=null && !"".equals(this.activity.m_sMessage))
					this.activity.alertDialog(this.activity.m_sMessage);
				else
					this.activity.alertDialog("获取数据失败");
				break;
			case 444://connection error
				this.activity.alertDialog(this.activity.m_sMessage);
				break;
			case 891:
				// Puts the drawable held in the activity's verify code image result behind the
				// image view.
				PayReBindMobile2Activity.getVerifyCodeImage(this.activity).setBackgroundDrawable(PayReBindMobile2Activity.getVerifyCodeImageResult(this.activity).drawable);
				break;
			case 611://验证码发到手机上
				ToastTools.makeText(this.activity, "校验码已经发到手机里,请在上方输入.", Toast.LENGTH_LONG).show();
				PayReBindMobile2Activity.getSendCodeButton(this.activity).setEnabled(false);
				// The lock counts up from 0; ticks come every second after a one-second delay, so
				// the send button stays disabled for 60 ticks.
				PayReBindMobile2Activity.setCountdown(this.activity, 0);
				PayReBindMobile2Activity.setCountdownTimer(this.activity, new Timer());
				PayReBindMobile2Activity.setCountdownTask(this.activity, new SecondSendCountdownTask(this));
				PayReBindMobile2Activity.getCountdownTimer(this.activity).schedule(PayReBindMobile2Activity.getCountdownTask(this.activity), 1000, 1000);
				break;
			case 612://验证码发送失败
				if (this.activity.m_sMessage!=null && !"".equals(this.activity.m_sMessage))
					this.activity.alertDialog(this.activity.m_sMessage);
				else
					this.activity.alertDialog("获取校验码失败");
				// Only a leftTime of 1 to 58 resumes the lock: leftTime 10 sets the count to 50,
				// the first tick shows 9, and ten ticks unlock.
				if (PayReBindMobile2Activity.getSendCodeResult(this.activity).leftTime>0 && 
						PayReBindMobile2Activity.getSendCodeResult(this.activity).leftTime<59){
					PayReBindMobile2Activity.getSendCodeButton(this.activity).setEnabled(false);
					PayReBindMobile2Activity.setCountdown(this.activity, 60-PayReBindMobile2Activity.getSendCodeResult(this.activity).leftTime);
					PayReBindMobile2Activity.setCountdownTimer(this.activity, new Timer());
					PayReBindMobile2Activity.setCountdownTask(this.activity, new SecondRetrySendCountdownTask(this));
					PayReBindMobile2Activity.getCountdownTimer(this.activity).schedule(PayReBindMobile2Activity.getCountdownTask(this.activity), 1000, 1000);
				}
				break;
			case 888://countdown
				PayReBindMobile2Activity.increaseCountdown(this.activity);
				// Past 59 the lock ends and the timer is cancelled below; otherwise the send
				// button shows the seconds left, and a confirm button that is still enabled gets
				// disabled with its other background.
				if(PayReBindMobile2Activity.getCountdown(this.activity)>59){
					PayReBindMobile2Activity.getConfirmButton(this.activity).setEnabled(true);
					PayReBindMobile2Activity.getConfirmButton(this.activity).setBackgroundResource(2130968592);
					
					PayReBindMobile2Activity.getSendCodeButton(this.activity).setEnabled(true);
					PayReBindMobile2Activity.getSendCodeButton(this.activity).setText("获取校验码");
				}else{
					PayReBindMobile2Activity.getSendCodeButton(this.activity).setText("重新获取("+(60-PayReBindMobile2Activity.getCountdown(this.activity))
							+")");
					if(PayReBindMobile2Activity.getConfirmButton(this.activity).isEnabled()){
						PayReBindMobile2Activity.getConfirmButton(this.activity).setEnabled(false);
						PayReBindMobile2Activity.getConfirmButton(this.activity).setBackgroundResource(2130837630);
					}
				}
				if(PayReBindMobile2Activity.getCountdown(this.activity)>59)
					PayReBindMobile2Activity.getCountdownTimer(this.activity).cancel();
				break;
			case 621:
				ToastTools.makeText(this.activity, "绑定成功!", Toast.LENGTH_SHORT).show();
				this.activity.setResult(1002);
				this.activity.finish();
				break;
			case 622:
				this.activity.showToastMsg(this.activity, "绑定失败");				
				break;
			}		
		}
	}
}
