/*
 * Worker task that requests the WeChat pay signature for the activity's order and posts the
 * outcome to activity.handler. It sends 0 with the parsed WeixinPayServerDataHandler, 1 with that
 * handler's business message, or 2 with a network prompt.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.WeixinClientPayActivity;
import com.jm.android.selrelor.handler.WeixinPayServerDataHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/**
 * 从服务端获取微信支付的签名任务
 * 
 * 
 */
public class WeixinPaySignTask implements Runnable {

	/**
	 * 所属activity
	 */
	final WeixinClientPayActivity activity;

	/**
	 * 构造函数
	 */
	public WeixinPaySignTask(final WeixinClientPayActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		// A new parse object and param map are made on each run, so separate runs share no state.
		final WeixinPayServerDataHandler handler = new WeixinPayServerDataHandler();
		final Map<String, String> param = new HashMap<String, String>();
		param.put("Path", "cart/weichat_pay_sign.json");
		param.put("order_id", activity.orderId);
		final int retCode = SelreLorConnective.PostRequestAndParse(
				activity.context, "cart/weichat_pay_sign.json",param, handler);
		// finishIfNeeded runs after the request and before any message is posted. Unlike the other
		// tasks, this one has no isFinishing check around the send.
		activity.finishIfNeeded();

		// Success needs a transport return of 1 and then handler.code equal to 1.
		if (retCode == 1) {
			// 请求成功
			if (handler.code == 1) {
				// 业务成功
				Message message = activity.handler.obtainMessage(0);
				// The whole parse object travels in obj, so the handler can register and pay with
				// it.
				message.obj = handler;
				activity.handler.sendMessage(message);
			} else {
				// 业务失败
				Message message = activity.handler.obtainMessage(1);
				message.obj = handler.message;
				activity.handler.sendMessage(message);
			}
		} else {
			// 网络失败
			Message message = activity.handler.obtainMessage(2);
			// The network prompt is derived from the connection return code.
			message.obj = SelreLorConnective.getPromptMsg(retCode);
			activity.handler.sendMessage(message);
		}
	}
}
