/*
 * Runs on the adapter's Looper thread and turns SubscribeRequest's outcome into dialogs. Message 1
 * means the request succeeded and subscribeHandler holds the parsed reply; message 3 means it
 * failed, with owner.errorMessage already set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.tools.SelreLorLogMng;

class CartItemHandler extends Handler {
	final CartItemAdapter3 owner;

	CartItemHandler(CartItemAdapter3 owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is closed for every message, including unknown codes.
		owner.dismissProgress();
		switch (msg.what) {
		case 1:
			// Error "506" leads to a dialog whose button opens the login screen. Otherwise, result
			// 1 shows msg with SubSetDialogListener, and anything else shows a plain alert of
			// message.
			if (owner.subscribeHandler.error.equals("506"))
				owner.activity.alertCustomeDialog(owner.activity, "小美提示",
						owner.subscribeHandler.message, "确定", new LoginDialogListener(this), null,
						null);
			else if (owner.subscribeHandler.result == 1)
				owner.activity
						.alertCustomeDialog(owner.activity, "小美提示",
								owner.subscribeHandler.msg, "确定",
								new SubSetDialogListener(this), null, null);
			else
				owner.activity.alertCustomeDialog(owner.activity, "小美提示",
						owner.subscribeHandler.message);
			break;
		case 3:
			SelreLorLogMng.getInstance().i("ShopCartExpiredItemAdapter",
					"网络异常错误");
			owner.activity.alertCustomeDialog(owner.activity, "小美提示",
					owner.errorMessage, "确定", new EmptyDialogListener(this), null, null);

			break;
		default:
			break;
		}
	}
}
