/*
 * Turns result codes from the first rebind step's background requests into UI changes, reading the
 * text those requests left in m_sMessage. Send-code results start a Timer whose tasks post 888
 * each second, and each tick here advances a 60-step lock on the send and confirm buttons. A
 * verification success opens PayReBindMobile2Activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.PayReBindMobile1Activity;
import com.jm.android.selrelor.PayReBindMobile2Activity;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.Timer;

public class BindMobile1Handler extends Handler {

	final PayReBindMobile1Activity activity;
	
	public BindMobile1Handler(PayReBindMobile1Activity activity) {
		// The no-argument Handler constructor binds to the creating thread's looper, so this must
		// be built on the UI thread for the view calls below.
		super();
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
		if (PayReBindMobile1Activity.isActive(activity)){						
			switch (msg.what){
			case 333: //fail message
				// Shows the server text when set; a null or empty m_sMessage falls back to a fixed
				// text.
				if (activity.m_sMessage!=null && !"".equals(activity.m_sMessage))
					activity.alertDialog(activity.m_sMessage);
				else
					activity.alertDialog("获取数据失败");
				break;
			case 444://connection error
				// Shows m_sMessage as is; the runnables fill it from getPromptMsg before sending
				// 444.
				activity.alertDialog(activity.m_sMessage);
				break;
			case 891://show verify code image
				PayReBindMobile1Activity.getVerifyCodeImage(activity).setBackgroundDrawable(PayReBindMobile1Activity.getVerifyCodeImageResult(activity).drawable);
				break;
			case 611://发送校验码成功
				ToastTools.makeText(activity, "校验码已经发到手机里,请在上方输入.", Toast.LENGTH_LONG).show();
				PayReBindMobile1Activity.getSendCodeButton(activity).setEnabled(false);
				PayReBindMobile1Activity.setCountdown(activity, 0);
				PayReBindMobile1Activity.setCountdownTimer(activity, new Timer());
				PayReBindMobile1Activity.setCountdownTask(activity, new FirstSendCountdownTask(this));
				PayReBindMobile1Activity.getCountdownTimer(activity).schedule(PayReBindMobile1Activity.getCountdownTask(activity), 1000, 1000);
				break;
			case 612://发送校验码失败
				if (activity.m_sMessage!=null && !"".equals(activity.m_sMessage))
					activity.alertDialog(activity.m_sMessage);
				else
					activity.alertDialog("获取校验码失败");
				// Only a leftTime from 1 to 58 resumes the lock for the remaining seconds:
				// leftTime 45 sets the count to 15, the first tick shows 44, and 45 ticks unlock
				// the buttons.
				if (PayReBindMobile1Activity.getSendCodeResult(activity).leftTime>0 
						&& PayReBindMobile1Activity.getSendCodeResult(activity).leftTime<59){
					PayReBindMobile1Activity.getSendCodeButton(activity).setEnabled(false);
					PayReBindMobile1Activity.setCountdown(activity, 60-PayReBindMobile1Activity.getSendCodeResult(activity).leftTime);
					PayReBindMobile1Activity.setCountdownTimer(activity, new Timer());
					PayReBindMobile1Activity.setCountdownTask(activity, new RetrySendCountdownTask(this));
					PayReBindMobile1Activity.getCountdownTimer(activity).schedule(PayReBindMobile1Activity.getCountdownTask(activity), 1000, 1000);
				}
				break;
			case 888://countdown...
				PayReBindMobile1Activity.increaseCountdown(activity);
				// At a count of 60 both buttons unlock and the timer is cancelled below; before
				// that the send button shows 60 minus the count (count 1 shows 59) and the confirm
				// button is held disabled.
				if(PayReBindMobile1Activity.getCountdown(activity)>59){
					PayReBindMobile1Activity.getConfirmButton(activity).setEnabled(true);
					PayReBindMobile1Activity.getConfirmButton(activity).setBackgroundResource(2130968592);
					PayReBindMobile1Activity.getSendCodeButton(activity).setEnabled(true);
					PayReBindMobile1Activity.getSendCodeButton(activity).setText("获取校验码");
				}else{
					PayReBindMobile1Activity.getSendCodeButton(activity).setText("重新获取("+(60-PayReBindMobile1Activity.getCountdown(activity))
							+")");
					if(PayReBindMobile1Activity.getConfirmButton(activity).isEnabled()){
						PayReBindMobile1Activity.getConfirmButton(activity).setEnabled(false);
						PayReBindMobile1Activity.getConfirmButton(activity).setBackgroundResource(2130837630);
					}
				}
				if(PayReBindMobile1Activity.getCountdown(activity)>59)
					PayReBindMobile1Activity.getCountdownTimer(activity).cancel();
				break;
			case 621:
				Intent intent = new Intent(activity, PayReBindMobile2Activity.class);
				activity.startActivity(intent);
				// Result 1002 reports the finished first step to the caller before this screen
				// closes.
				activity.setResult(1002);
				activity.finish();
				break;
			case 622:
				// Empty text gets a fixed fallback; confirming the dialog loads a fresh image
				// code, and m_sMessage is then cleared so a later failure does not reuse it.
				if (activity.m_sMessage==null || "".equals(activity.m_sMessage))
					activity.m_sMessage="验证失败!";
				activity.alertCustomeDialog(activity, "小美提示", activity.m_sMessage
						, "确定", new ReloadImageCodeListener(this), null, null);
				activity.m_sMessage = "";
				break;
			}		
		}
	}

}
