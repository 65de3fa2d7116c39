/*
 * Runnable that posts the private activity list request with the activity's param through a fresh
 * PrivateHandler, then stores a message on the activity and signals PrivateActivityHandler. It
 * sends 222 when both the request result and the parsed result are 1, 333 when only the request
 * result is, and 444 with a connection prompt otherwise.
 */
package unnamed;

import com.jm.android.selrelor.PrivateActivity;
import com.jm.android.selrelor.handler.PrivateHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class PrivateListLoader implements Runnable {
	final PrivateActivity activity;

	public PrivateListLoader(PrivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A new handler for each run, so this run's parse does not land in an earlier run's
		// object.
		this.activity.privateHandler = new PrivateHandler();
		int intResult = SelreLorConnective.PostRequestAndParse(activity,
				"magic_box/private_activity_list.json", this.activity.param,
				this.activity.privateHandler);
		// After the blocking request, nothing is posted if the activity is finishing or has no
		// handler.
		if (PrivateActivity.getHandler(this.activity) == null || activity == null
				|| activity.isFinishing()) {
			return;
		}
		if (intResult == 1) {
			// The server message is stored before signalling in both branches, so the handler can
			// show it.
			PrivateActivity.setSelectedCode(this.activity, this.activity.privateHandler.message);
			if (this.activity.privateHandler.result == 1) {
				// 数据请求成功
				PrivateActivity.getHandler(this.activity).sendMessage(PrivateActivity.getHandler(this.activity)
						.obtainMessage(222));
			} else {
				// 数据请求失败
				PrivateActivity.getHandler(this.activity).sendMessage(PrivateActivity.getHandler(this.activity)
						.obtainMessage(333));

			}
		} else {
			// 链接服务器失败
			PrivateActivity.setSelectedCode(this.activity, SelreLorConnective.getPromptMsg(intResult));
			PrivateActivity.getHandler(this.activity).sendMessage(PrivateActivity.getHandler(this.activity)
					.obtainMessage(444));
		}
	}

}
