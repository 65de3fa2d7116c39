/*
 * Posts the confirm and image codes to the verify endpoint and maps the reply to 621 for success
 * or 622 for any failure, with m_sMessage set first for the handler's dialog.
 */
package unnamed;

import com.jm.android.selrelor.PayReBindMobile1Activity;
import com.jm.android.selrelor.tools.SelreLorConnective;

/**
 * 异步提交校验码和验证码进行验证，结果通过 Handler 发回UI线程
 *
 */
public class VerifyCodeRunnable1 implements Runnable {
	
	final PayReBindMobile1Activity activity;
	final String confirmCode;
	final String verifyCode;
	
	public VerifyCodeRunnable1(PayReBindMobile1Activity activity, String confirmCode,
			String code) {
		this.activity = activity;
		this.confirmCode = confirmCode;
		this.verifyCode = code;
	}

	@Override
	public void run() {
		try{
			// The activity's shared params map is cleared so no mobile key from a send-code
			// request goes along; neither code is checked for null or blank.
			PayReBindMobile1Activity.getParams(activity).clear();
			PayReBindMobile1Activity.getParams(activity).put("confirm_code", confirmCode);
			PayReBindMobile1Activity.getParams(activity).put("verify_code", verifyCode);
			int connectResult = SelreLorConnective.PostRequestAndParse(activity, "cart/verify.json", PayReBindMobile1Activity.getParams(activity), PayReBindMobile1Activity.getVerifyResult(activity));			
			if (activity.handler!=null && activity != null && !activity.isFinishing() ){
				if (connectResult==1){//connect ok
					activity.m_sMessage = PayReBindMobile1Activity.getVerifyResult(activity).message;
					if (PayReBindMobile1Activity.getVerifyResult(activity).result==1){
						if(PayReBindMobile1Activity.getVerifyResult(activity).status!=null && 
								PayReBindMobile1Activity.getVerifyResult(activity).status.equalsIgnoreCase("success")){
							activity.handler.sendMessage(
									activity.handler.obtainMessage(621));
						}else{
							// A result of 1 with a non-success status always replaces m_sMessage
							// by dataMessage, even when message was set.
							activity.m_sMessage = PayReBindMobile1Activity.getVerifyResult(activity).dataMessage;
							activity.handler.sendMessage(
									activity.handler.obtainMessage(622));
						}
					}else{//return fail					
						activity.handler.sendMessage(
								activity.handler.obtainMessage(622));
					}
				}else{ //connection error
					// Unlike the send-code runnables, a connection failure is reported as 622, so
					// the handler's retry dialog shows the prompt text.
					activity.m_sMessage = SelreLorConnective.getPromptMsg(connectResult);
					activity.handler.sendMessage(
							activity.handler.obtainMessage(622));
				}
			}					
		}catch (Exception e) {
			// An exception sends no message.
			e.printStackTrace();
		}
	}

}
