/*
 * Applies the result of a promo-card or red-envelope request on this handler's thread. The
 * activity's current mode decides which list is shown or refreshed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.PromoCardActivity;

public class PromoCardHandler extends Handler {
	final PromoCardActivity activity;

	public PromoCardHandler(final PromoCardActivity activity) {
		super();
		this.activity = activity;
	}

	// 222: list loaded, 333: server reported a failure, 444: request failed
	@Override
	public void handleMessage(Message msg) {
		// The progress dialog and the pull-to-refresh are ended before the destroyed check, so
		// they finish even when the activity is gone and the message is otherwise ignored.
		activity.cancelProgressDialog();
		PromoCardActivity.getPullDownView(activity).notifyRefreshComplete();
		if (!PromoCardActivity.isDestroyed(activity)) {
			switch (msg.what) {
			case 222: {
				if (PromoCardActivity.isPromoCardMode(activity)) {
					activity.showPromoCards();
				} else {
					activity.showRedEnvelopes();
				}
				break;
			}
			case 333: {
				if (PromoCardActivity.isPromoCardMode(activity)) {
					if (PromoCardActivity.getPromoCardAdapter(activity) != null) {
						PromoCardActivity.getPromoCardAdapter(activity)
								.notifyDataSetChanged();
					}
				} else {
					if (PromoCardActivity.getRedEnvelopeAdapter(activity) != null) {
						PromoCardActivity.getRedEnvelopeAdapter(activity)
								.notifyDataSetChanged();
					}
				}
				// A null or empty server message is replaced by fixed failure text.
				if (activity.m_sMessage == null || "".equals(activity.m_sMessage)) {
					activity.alertDialog("获取数据失败");
				} else {
					activity.alertDialog(activity.m_sMessage);
				}
				break;
			}
			case 444: {
				// Here m_sMessage holds the text that the load tasks took from getPromptMsg, shown
				// as it stands.
				activity.alertDialog(activity.m_sMessage);
				break;
			}
			}
		}
	}
}
