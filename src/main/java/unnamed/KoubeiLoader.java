/*
 * Worker-side request for a product's aggregated reports, run on the activity's executor by
 * KoubeiView.loadReports. It writes the path and the view's product id, page, rows-per-page and
 * rate into the view's shared request map. The reply is parsed into a fresh PraiseHandler stored
 * on the view, and 222, 333 or 444 is posted to the view's loadHandler.
 */
package unnamed;

import android.text.TextUtils;

import com.jm.android.selrelor.handler.PraiseHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;

class KoubeiLoader implements Runnable {
	final KoubeiView owner;

	KoubeiLoader(KoubeiView _owner) {
		owner = _owner;
	}

	@Override
	public void run() {
		owner.reportsPath = "reports_aggregate.json";

		owner.requestParams.put("path", owner.reportsPath);
		owner.requestParams.put("product_id",
				owner.productId);
		owner.requestParams.put("page", owner.page);
		owner.requestParams.put("rows_per_page",
				owner.rowsPerPage);
		owner.requestParams.put("rate", owner.rate);

		// A new parser is stored on the view before the request, so populateReports later reads
		// this run's data from the same field.
		owner.praiseHandler = new PraiseHandler();
		int result = SelreLorConnective.GetRequestAndParse(owner.activity,
				Constant.URL_PREFIX_PraiseValue, owner.reportsPath,
				owner.requestParams, owner.praiseHandler);

		if (owner.loadHandler != null && owner.activity != null
				&& !owner.activity.isFinishing()) {
			if (result == 1) {
				owner.activity.m_sMessage = owner.praiseHandler.message;
				// Only a code of exactly "1" counts as success; an empty or null code posts 333.
				if (!TextUtils.isEmpty(owner.praiseHandler.code) && "1".equals(owner.praiseHandler.code)) {
					owner.loadHandler.sendMessage(owner.loadHandler
							.obtainMessage(222));
				} else {
					owner.loadHandler.sendMessage(owner.loadHandler
							.obtainMessage(333));
				}
			} else {
				owner.activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
				owner.loadHandler.sendMessage(owner.loadHandler
						.obtainMessage(444));
			}
		}
	}
}
