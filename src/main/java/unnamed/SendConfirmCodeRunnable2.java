/*
 * Requests a confirmation code for a mobile number on the second rebind step and tells the
 * activity's handler the result, always setting m_sMessage before sending. Code 611 means sent,
 * 612 means the server refused or an exception occurred, and 444 means the connection failed.
 */
package unnamed;

import com.jm.android.selrelor.PayReBindMobile2Activity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class SendConfirmCodeRunnable2 implements Runnable {
	final PayReBindMobile2Activity activity;
	final String mobile;
	
	public SendConfirmCodeRunnable2(PayReBindMobile2Activity activity, String cMobile ){
		this.activity = activity;
		mobile = cMobile;

	}

	@Override
	public void run() {
		try{
			// The activity's params map is shared between its requests, so it is emptied first; a
			// null or blank mobile is left out entirely.
			PayReBindMobile2Activity.getParams(activity).clear();
			if(mobile!=null && mobile.trim().length()>0)
				PayReBindMobile2Activity.getParams(activity).put("mobile", mobile);
			int connectResult = SelreLorConnective.PostRequestAndParse(activity, "cart/send_confirm_code.json", PayReBindMobile2Activity.getParams(activity), PayReBindMobile2Activity.getSendCodeResult(activity));			
			if (activity.handler!=null && activity != null && !activity.isFinishing() ){
				if (connectResult==1){//success return
					activity.m_sMessage = PayReBindMobile2Activity.getSendCodeResult(activity).message;
					if (PayReBindMobile2Activity.getSendCodeResult(activity).result==1){
						// Status is compared ignoring case, so SUCCESS also counts; any other
						// status gives 612, with dataMessage used when message is null, empty or
						// the text null.
						if(PayReBindMobile2Activity.getSendCodeResult(activity).status!=null &&
								PayReBindMobile2Activity.getSendCodeResult(activity).status.equalsIgnoreCase("success"))
							activity.handler.sendMessage(
									activity.handler.obtainMessage(611));
						else{//fail to send code(data_result = fail)
							if(activity.m_sMessage==null || "".equalsIgnoreCase(activity.m_sMessage) || "null".equalsIgnoreCase(activity.m_sMessage))
								activity.m_sMessage = PayReBindMobile2Activity.getSendCodeResult(activity).dataMessage;
							activity.handler.sendMessage(
									activity.handler.obtainMessage(612));
						}						
					}else{//return fail					
						activity.handler.sendMessage(
								activity.handler.obtainMessage(612));
					}
				}else{ //connection error
					activity.m_sMessage = SelreLorConnective.getPromptMsg(connectResult);
					activity.handler.sendMessage(activity.handler.obtainMessage(444));
				}
			}					
		}catch (Exception e) {
			e.printStackTrace();
			// On an exception 612 is still sent if the activity is alive, but m_sMessage keeps
			// whatever it held before.
			if (activity != null && activity.handler != null && !activity.isFinishing())
				activity.handler.sendMessage(activity.handler.obtainMessage(612));
		}
	}

}
