/*
 * Worker task that asks the server to remove the address named by the activity's address id and
 * reports through uiHandler. It reuses the shared param map and login handler object. It sends 224
 * on success, 333 on business failure and 444 on network failure; WatchAddressHandler answers 224
 * by triggering a fresh address fetch.
 */
package unnamed;

import com.jm.android.selrelor.WatchAddressActitvity;
import com.jm.android.selrelor.tools.SelreLorConnective;

/**
 * 执行地址删除操作的任务
 * 
 * 
 */
public class RemoveAddressTask implements Runnable {
	/**
	 * 地址修改页面
	 */
	final WatchAddressActitvity activity; 
	
	public RemoveAddressTask(WatchAddressActitvity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		// The source text is set first because it supplies both the Path entry and the request
		// path.
		WatchAddressActitvity.setSourceText(activity, "address/remove.json");
		((WatchAddressActitvity) activity).param.put("Path", WatchAddressActitvity
				.getSourceText(activity));
		((WatchAddressActitvity) activity).param.put("address_id", WatchAddressActitvity
				.getAddressId(activity));
		// This call blocks. A return of 1 means the reply arrived and was parsed into the login
		// handler.
		int retCode = SelreLorConnective.PostRequestAndParse(activity, WatchAddressActitvity
				.getSourceText(activity), ((WatchAddressActitvity) activity).param,
				WatchAddressActitvity.getLoginHandler(activity));
		// Nothing is posted when uiHandler is missing or the activity is finishing.
		if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
			if (retCode == 1) {
				// The server message is stored before either outcome is posted, so a 333 alert can
				// show it.
				activity.m_sMessage = WatchAddressActitvity.getLoginHandler(activity).message;
				if (1 == (WatchAddressActitvity.getLoginHandler(activity).result)) {
					// 成功
					activity.uiHandler.sendMessage(activity.uiHandler
							.obtainMessage(224));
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
