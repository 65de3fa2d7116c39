/*
 * Requests one page of red envelopes and reports the outcome to the activity's UI handler as 222,
 * 333 or 444, in the same way as PromoCardLoadTask. It installs a new RedEnvelopeHandler, fills
 * the shared activity.param map with path, type, page and a page size of 10, and makes a blocking
 * PostRequestAndParse call.
 */
package unnamed;

import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.handler.RedEnvelopeHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class RedEnvelopeLoadTask implements Runnable {
	final PromoCardActivity activity;

	public RedEnvelopeLoadTask(final PromoCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PromoCardActivity.setRedEnvelopeHandler(activity, new RedEnvelopeHandler());
		PromoCardActivity.setCouponType(activity, "red_envelope/list.json");
		activity.param.put("path", PromoCardActivity.getCouponType(activity));
		// The filter goes under "type" here, where the promo-card task uses "status".
		activity.param.put("type", PromoCardActivity.getRedEnvelopeStatus(activity));
		activity.param.put("page", PromoCardActivity.getPageNumber(activity));
		activity.param.put("rows_per_page", "10");
		int jmReturn = SelreLorConnective.PostRequestAndParse(activity,
				PromoCardActivity.getCouponType(activity), activity.param,
				PromoCardActivity.getRedEnvelopeHandler(activity));
		if (PromoCardActivity.getUiHandler(activity) != null && activity != null
				&& !activity.isFinishing()) {
			// m_sMessage is set before each send, from the parser when the call returned 1 or from
			// getPromptMsg otherwise. A parsed result of 1 sends 222, and anything else sends 333.
			if (jmReturn == 1) {
				activity.m_sMessage = PromoCardActivity.getRedEnvelopeHandler(activity).message;
				if (1 == PromoCardActivity.getRedEnvelopeHandler(activity).result) {
					PromoCardActivity.getUiHandler(activity)
							.sendMessage(PromoCardActivity.getUiHandler(activity).obtainMessage(222));
				} else {
					PromoCardActivity.getUiHandler(activity)
							.sendMessage(PromoCardActivity.getUiHandler(activity).obtainMessage(333));
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(jmReturn);
				PromoCardActivity.getUiHandler(activity)
						.sendMessage(PromoCardActivity.getUiHandler(activity).obtainMessage(444));
			}
		}
	}
}
