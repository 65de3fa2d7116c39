/*
 * Requests a new image verification code with an empty parameter map and reports through the
 * activity's handler: 891 when both the request and the server result succeed, 333 on a server
 * failure, and 444 with prompt text on a connection failure.
 */
package unnamed;

import com.jm.android.selrelor.PayReBindMobile1Activity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;

/**
 * 异步获取验证码图片的线程
 *
 */
public class GetVerifyCodeRunnable1 implements Runnable {

	final PayReBindMobile1Activity activity;
	
	public GetVerifyCodeRunnable1(PayReBindMobile1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap map = new HashMap();
		int connectResult = SelreLorConnective.PostRequestAndParse(activity, "cart/get_verify_code.json", map, PayReBindMobile1Activity.getVerifyCodeImageResult(activity));			
		// Results for a finishing activity are dropped without sending any message.
		if (activity.handler!=null && activity != null && !activity.isFinishing() ){
			if (connectResult==1){//success return
				// m_sMessage is set before sending so the handler can read it.
				activity.m_sMessage = PayReBindMobile1Activity.getVerifyCodeImageResult(activity).message;
				if (PayReBindMobile1Activity.getVerifyCodeImageResult(activity).result==1){
					activity.handler.sendMessage(
							activity.handler.obtainMessage(891));
				}else{//return fail					
					activity.handler.sendMessage(
							activity.handler.obtainMessage(333));
				}
			}else{ //connection error
				activity.m_sMessage = SelreLorConnective.getPromptMsg(connectResult);
				activity.handler.sendMessage(
						activity.handler.obtainMessage(444));
			}
		}

	}

}
