/*
 * Runs off the UI thread to fetch one page of a promo sale through SelreLorConnective and reports
 * the outcome to the activity's message handler. Sale id, page and page size come from the
 * activity's static accessors. The text to show is stored in m_sMessage before a code is sent: 111
 * for a result of 1, 222 for another result, 333 when the request did not return 1.
 */
package unnamed;

import com.jm.android.selrelor.ActivePromoSaleActivity;
import com.jm.android.selrelor.handler.ActivePromoSaleHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromoSaleLoader implements Runnable{

	final ActivePromoSaleActivity activity;
	
	public PromoSaleLoader(ActivePromoSaleActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("path", "activity/promo_sale.json");
		params.put("sale_id", ActivePromoSaleActivity.getSaleId(activity));
		params.put("page", ActivePromoSaleActivity.getPageNumber(activity));
		params.put("rows_per_page", ActivePromoSaleActivity.getPageSize(activity));

		List<ActivePromoSaleHandler> listData = new ArrayList<ActivePromoSaleHandler>();
		
		int tempResult = SelreLorConnective.GetRequestAndParseByMemCache(activity, "activity/promo_sale.json", params, ActivePromoSaleActivity.getPromoHandler(activity), listData, true, 600L, false);
		// A first try that does not return 1 is retried once, identical except for the final flag
		// set to true. listData is emptied first so nothing parsed by the failed try carries over.
		if (1 != tempResult) {
			listData.clear();
			tempResult = SelreLorConnective.GetRequestAndParseByMemCache(activity, "activity/promo_sale.json", params, ActivePromoSaleActivity.getPromoHandler(activity), listData, true, 600L, true);
		}
		// Nothing is posted once the handler is gone or the activity is finishing.
		if (null == ActivePromoSaleActivity.getMessageHandler(activity) || activity == null || activity.isFinishing())
			return;
		if (tempResult == 1) {
			if (listData.size() > 0) {
				ActivePromoSaleActivity.setPromoHandler(activity, listData.get(0));
			}
			// If no entry was parsed, the handler that was passed to the request is read as-is.
			activity.m_sMessage = ActivePromoSaleActivity.getPromoHandler(activity).message;
			if (1 == ActivePromoSaleActivity.getPromoHandler(activity).result)
				ActivePromoSaleActivity.getMessageHandler(activity).sendEmptyMessage(111);
			else
				ActivePromoSaleActivity.getMessageHandler(activity).sendEmptyMessage(222);
		} else {
			activity.m_sMessage = SelreLorConnective.getPromptMsg(tempResult);
			ActivePromoSaleActivity.getMessageHandler(activity).sendMessage(ActivePromoSaleActivity.getMessageHandler(activity).obtainMessage(333));
		}
	}

}
