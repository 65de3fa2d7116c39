/*
 * Turns the codes that the MyEnjoyActivity background tasks post into UI work. 222 to 224 render
 * the product, brand and wish lists, and 333 and 444 show m_sMessage. 555 opens a dialog whose
 * button leads to login or to the SubSet check, and 666 to 668 reload products, wishes or brands
 * after a removal.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.MyEnjoyActivity;

public class MyEnjoyActivityHandler extends Handler {
	final MyEnjoyActivity activity;
	public MyEnjoyActivityHandler(MyEnjoyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// Runs before the switch, so the dialog closes for every code, including codes that match
		// no case.
		activity.cancelProgressDialog();

		switch (msg.what) {
		case 222:
			activity.renderProducts();
			break;
		case 223:
			activity.renderBrands();
			break;
		case 224:
			MyEnjoyActivity.renderDesires(activity);
			break;
		case 333:
		{
			// A null or empty message is replaced with a fixed prompt, and that prompt stays in
			// m_sMessage afterward.
			if (null == activity.m_sMessage || "".equals(activity.m_sMessage)) {
				activity.m_sMessage = "\u8bf7\u6c42\u6570\u636e\u5931\u8d25";
			}

			activity.alertDialog(activity.m_sMessage);
		}
		break;
		case 444:
			activity.alertDialog(activity.m_sMessage);
			break;
		case 555:
			if ("506".equals(MyEnjoyActivity.getPendingProductKey(activity))) {
				// The key is cleared before the dialog opens, so a later 555 will not take the
				// login path again unless a task sets "506" again.
				MyEnjoyActivity.setPendingProductKey(activity, (String) null);
				activity.alertCustomeDialog(activity, "\u5c0f\u7f8e\u63d0\u793a", activity.m_sMessage, "\u786e\u5b9a",
						new LoginDialogClickListener(MyEnjoyActivityHandler.this), null, null);
			} else {
				if (null != activity.m_sMessage) {
					activity.alertCustomeDialog(activity, "\u5c0f\u7f8e\u63d0\u793a", activity.m_sMessage, "\u786e\u5b9a",
					        new SubSetDialogClickListener(MyEnjoyActivityHandler.this), null, null);
				}
			}
			break;
		case 666:
			MyEnjoyActivity.loadProducts(activity);
			break;
		case 667:
			MyEnjoyActivity.loadDesires(activity);
			break;
		case 668:
			MyEnjoyActivity.loadBrands(activity);
			break;
		}
	}
}
