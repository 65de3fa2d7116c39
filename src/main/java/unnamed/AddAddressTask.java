/*
 * Worker task that posts the address form of a WatchAddressActitvity to the add endpoint and
 * reports the outcome to the activity's uiHandler. It writes the path, receiver name, full address
 * and phone into the activity's shared param map, and the parsed reply lands in the login handler
 * object. Message 225 marks success, 333 a rejected request and 444 a network failure, with
 * m_sMessage set first for the handler to read.
 */
package unnamed;

import com.jm.android.selrelor.WatchAddressActitvity;
import com.jm.android.selrelor.tools.SelreLorConnective;

/**
 * 添加用户地址信息的任务
 * 
 * 
 */
public class AddAddressTask implements Runnable {
	/**
	 * 地址信息展示页面
	 */
	final WatchAddressActitvity activity; 

	public AddAddressTask(WatchAddressActitvity activity) {
		this.activity = activity;
	}

	public void run() {
		// The source text is set before it is read back, so both the Path entry and the request
		// path use the add endpoint.
		WatchAddressActitvity.setSourceText(activity, "address/add.json");
		((WatchAddressActitvity) activity).param.put("Path", WatchAddressActitvity
				.getSourceText(activity));
		((WatchAddressActitvity) activity).param.put("receiver_name", WatchAddressActitvity
				.getReceiverName(activity));
		((WatchAddressActitvity) activity).param.put("address", WatchAddressActitvity
				.getFullAddress(activity));
		((WatchAddressActitvity) activity).param.put("mobile", WatchAddressActitvity
				.getPhone(activity));
		((WatchAddressActitvity) activity).param.put("phone", WatchAddressActitvity
				.getPhone(activity));
		// This call blocks until the request returns. A return of 1 means the reply arrived and
		// was parsed, and the reply's result field then decides the business outcome.
		int retCode = SelreLorConnective.PostRequestAndParse(activity, WatchAddressActitvity
				.getSourceText(activity), ((WatchAddressActitvity) activity).param,
				WatchAddressActitvity.getLoginHandler(activity));
		// No message is posted when uiHandler is missing or the activity is finishing.
		if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
			if (retCode == 1) {
				// m_sMessage is written before the message is sent, so the handler shows the
				// server's text.
				activity.m_sMessage = WatchAddressActitvity.getLoginHandler(activity).message;
				if (1 == (WatchAddressActitvity.getLoginHandler(activity).result)) {
					// 成功
					activity.uiHandler.sendMessage(activity.uiHandler
							.obtainMessage(225));
				} else {
					// 失败
					activity.uiHandler.sendMessage(activity.uiHandler
							.obtainMessage(333));
				}
			} else {
				// 网络失败
				activity.m_sMessage = SelreLorConnective.getPromptMsg(retCode);
				activity.uiHandler.sendMessage(activity.uiHandler
						.obtainMessage(444));
			}
		}
	}
}
