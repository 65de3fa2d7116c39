/*
 * Background loader that posts an empty request to "magic_box/free_gift_list.json", parses the
 * reply with ShowFirstInstallPrizeHandler and reports the outcome to the activity's handler.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.ShowFirstInstallPrizeHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;

public class FreeGiftListLoader implements Runnable {
	final SpecialTimeSaleActivity activity;

	public FreeGiftListLoader(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		ShowFirstInstallPrizeHandler showFirstInstallPrizeHandler = new ShowFirstInstallPrizeHandler();
		int result = SelreLorConnective.PostRequestAndParse(activity, "magic_box/free_gift_list.json", params, showFirstInstallPrizeHandler);

		// The loader skips posting if the activity has no handler or is finishing.
		if (activity.mSpecialTimeHandler == null || activity == null || activity.isFinishing()) {
			return;
		}

		// A result info of "1" sends the gift entity list as code 104, and any other info sends
		// the message text as 105. A failed request sends 444 without setting m_sMessage.
		if ((result) == 1) {
			Message msg = new Message();

			if ("1".equals(showFirstInstallPrizeHandler.getResultInfo())) {
				msg.obj = showFirstInstallPrizeHandler.getEntityList();
				msg.what = 104;
				activity.mSpecialTimeHandler.sendMessage(msg);
			} else {
				msg.obj = showFirstInstallPrizeHandler.getMessageInfo();
				msg.what = 105;
				activity.mSpecialTimeHandler.sendMessage(msg);
			}
		} else {
			activity.mSpecialTimeHandler.sendEmptyMessage(444);
		}
	}
}
