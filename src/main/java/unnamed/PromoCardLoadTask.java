/*
 * Requests one page of promo cards and reports the outcome to the activity's UI handler as message
 * 222, 333 or 444. It installs a new PromoCardListHandler, fills the shared activity.param map
 * with path, status, page and a page size of 10, and makes a blocking PostRequestAndParse call.
 * m_sMessage is written before each message is sent, so PromoCardHandler can read it.
 */
package unnamed;

import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.handler.PromoCardListHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class PromoCardLoadTask implements Runnable {
	final PromoCardActivity activity;

	public PromoCardLoadTask(final PromoCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A new parser for each run means the result and message of an earlier request are never
		// read for this one.
		PromoCardActivity.setPromoCardHandler(activity, new PromoCardListHandler());
		PromoCardActivity.setCouponType(activity, "promo_cards/list.json");
		activity.param.put("Path", PromoCardActivity.getCouponType(activity));
		activity.param.put("status", PromoCardActivity.getPromoStatus(activity));
		activity.param.put("page", PromoCardActivity.getPageNumber(activity));
		activity.param.put("rows_per_page", "10");
		int jmReturn = SelreLorConnective.PostRequestAndParse(activity,
				PromoCardActivity.getCouponType(activity), activity.param, PromoCardActivity.getPromoCardHandler(activity));
		if (PromoCardActivity.getUiHandler(activity) != null && activity != null
				&& !activity.isFinishing()) {
			// A return of 1 means the call went through; the parsed result then sends 222 when it
			// equals 1 and 333 otherwise. Any other code sends 444 with text from getPromptMsg.
			if (jmReturn == 1) {
				activity.m_sMessage = PromoCardActivity.getPromoCardHandler(activity).message;
				if (1 == PromoCardActivity.getPromoCardHandler(activity).result) {
					PromoCardActivity.getUiHandler(activity).sendMessage(PromoCardActivity.getUiHandler(activity)
							.obtainMessage(222));
				} else {
					PromoCardActivity.getUiHandler(activity).sendMessage(PromoCardActivity.getUiHandler(activity)
							.obtainMessage(333));
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(jmReturn);
				PromoCardActivity.getUiHandler(activity)
						.sendMessage(PromoCardActivity.getUiHandler(activity).obtainMessage(444));
			}
		}
	}
}
