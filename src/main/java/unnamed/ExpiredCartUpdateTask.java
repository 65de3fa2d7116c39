/*
 * Background job that posts the expired cart items to cart/quick_update.json and reports the
 * outcome to the activity's handler as message 1, 2 or 3. The text to show is placed in m_sMessage
 * before each message is sent.
 */
package unnamed;

import android.text.TextUtils;

import com.jm.android.selrelor.ShopCartExpiredActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.List;

public class ExpiredCartUpdateTask implements Runnable {

	final ShopCartExpiredActivity activity;
	final List cartItems;

	public ExpiredCartUpdateTask(ShopCartExpiredActivity activity, List cartItems) {
		this.activity = activity;
		this.cartItems = cartItems;
	}

	@Override
	public void run() {
		String itemIDs = ShopCartExpiredActivity.buildCartString(activity, cartItems);
		// An empty item string sends no request and posts no message.
		if (!TextUtils.isEmpty(itemIDs)) {
			activity.param.put("path", "cart/quick_update.json");
			activity.param.put("items", itemIDs);
			int sResult = SelreLorConnective.PostRequestAndParse(activity, "cart/quick_update.json", activity.param, activity.cartHandler);
			if (activity.handler == null || activity == null || activity.isFinishing()) {
				// 两者任一为null则直接退出
				return;
			}
			// sResult 1 means the request went through, and the server's resultCode then picks 1
			// (deleted) or 2 (not deleted); any other sResult becomes a prompt text and message 3.
			if (sResult == 1) {
				activity.m_sMessage = activity.cartHandler.message;
				if (activity.cartHandler.resultCode == 1) {
					// 成功删除过期商品，关闭这个activity
					activity.handler.sendEmptyMessage(1);
				} else {
					activity.handler.sendEmptyMessage(2);
				}

			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(sResult);
				activity.handler.sendEmptyMessage(3);
			}
		}
	}
}
