/*
 * Main-thread handler that turns the result codes posted for the expired-cart screen into user
 * feedback: 1 shows a success toast and closes the screen, while 2 and 3 show m_sMessage, falling
 * back to a fixed text when it is null or empty, and log the failure.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.ShopCartExpiredActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class ExpiredCartHandler extends Handler {

	final ShopCartExpiredActivity activity;

	public ExpiredCartHandler(ShopCartExpiredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is dismissed for every message, even when the activity is stopped
		// and no toast is shown.
		activity.cancelProgressDialog();
		if (!activity.isStopped) {
			switch (msg.what) {
			case 1:
				activity.showToastMsg("已过期商品删除成功");
				activity.finish();
				break;
			case 2:
				if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
					activity.m_sMessage = "数据请求失败";
				}
				activity.showToastMsg(activity.m_sMessage);
				SelreLorLogMng.getInstance().i(
						"ShopCartExpiredActivity",
						"数据请求失败");

				break;
			case 3:
				if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
					activity.m_sMessage = "网络异常错误";
				}
				activity.showToastMsg(activity.m_sMessage);
				SelreLorLogMng.getInstance().e(
						"ShopCartExpiredActivity",
						"网络异常错误");
				break;
			default:
				break;
			}

		}
	}

}
