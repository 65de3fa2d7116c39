/*
 * Loads product details by hash id for the detail screen. The endpoint comes from the activity's
 * product type. If the previous response succeeded, its product is kept as productold before a
 * cached request is parsed into a fresh ProductInfoHandler. The activity handle then gets 1 for a
 * usable product, 4 for an unusable response, or 3 for a failed request. It shares productold,
 * productInfoHandler, requestCode, m_sMessage and timeOver with the activity, and clears cache
 * entries for time-limited cases.
 */
package unnamed;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.handler.ProductInfoHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductInfoLoader implements Runnable {
	final ProductDetailsActivity activity;
	final String hashId;

	public ProductInfoLoader(ProductDetailsActivity activity, String hashId) {
		this.activity = activity;
		this.hashId = hashId;
	}

	@Override
	public void run() {
		String mallDetailUrl = "";
		// POP maps to pop/detail.json; DEAL and every other type use deal/detail.json.
		switch (this.activity.mProductType) {
		case DEAL:
			mallDetailUrl = "deal/detail.json";
			break;
		case POP:
			mallDetailUrl = "pop/detail.json";
			break;
		default:
			mallDetailUrl = "deal/detail.json";
			break;
		}

		// If the previous handler's result was 1 it still supplies productold here; when timeOver
		// is set, the cache entry keyed by the activity's param is removed and the flag is
		// cleared.
		if (hasResultOne(this.activity.productInfoHandler)) {
			this.activity.productold = this.activity.productInfoHandler
					.getResponseData().getProduct();
			if (this.activity.timeOver) {
				SelreLorConnective.RemoveCache(this.activity, mallDetailUrl,
						this.activity.param);
				this.activity.timeOver = false;
			}
		}

		// Replaced before the request so this run parses into a new object.
		this.activity.productInfoHandler = new ProductInfoHandler();
		Map map = new HashMap();
		map.put("hash_id", this.hashId);
		List list = new ArrayList();
		int intResult = SelreLorConnective.GetRequestAndParseByMemCache(
				this.activity, mallDetailUrl, map,
				this.activity.productInfoHandler, list, true,
				300L, false);
		// Stops before any message is sent if the activity is finishing or its handler is gone.
		if (this.activity.handle == null || this.activity == null
				|| this.activity.isFinishing())
			return;
		if (intResult == 1) {
			if (list.size() > 0) {
				this.activity.productInfoHandler = (ProductInfoHandler) list
						.get(0);
			}
			// requestCode 0 tells the detail handler that this loader produced message 1.
			this.activity.requestCode = 0;
			// Any missing link in the chain or an empty hash id counts as no product; for example
			// a parsed product with hash id "" sends 4, not 1.
			if ((this.activity.productInfoHandler == null)
					|| (this.activity.productInfoHandler
							.getResponseData() == null)
					|| (this.activity.productInfoHandler
							.getResponseData().getProduct() == null)
					|| (this.activity.productInfoHandler
							.getResponseData().getProduct()
							.getHashId() == null)
					|| (this.activity.productInfoHandler
							.getResponseData().getProduct()
							.getHashId().length() <= 0)) {
				this.activity.handle.sendMessage(this.activity.handle
						.obtainMessage(4));
			} else {
				this.activity.handle.sendMessage(this.activity.handle
						.obtainMessage(1));
			}
		} else {
			// Request failure: the prompt text for the result code is stored for case 3 to
			// display.
			this.activity.m_sMessage = SelreLorConnective
					.getPromptMsg(intResult);
			this.activity.handle.sendMessage(this.activity.handle
					.obtainMessage(3));
		}
		// For a second_kill product, the cached response for this request's hash_id map is removed
		// and timeOver is cleared.
		if (hasResultOne(this.activity.productInfoHandler)) {
			this.activity.productold = this.activity.productInfoHandler
					.getResponseData().getProduct();
			if ((this.activity.productold != null)
					&& ("second_kill".equals(this.activity.productold
							.getSaleType()))) {
				SelreLorConnective.RemoveCache(this.activity, mallDetailUrl,
						map);
				this.activity.timeOver = false;
			}
		}
	}

	/** True when the handler holds response data whose result data says "1". */
	private static boolean hasResultOne(ProductInfoHandler handler) {
		// Each getter is called only after its holder has been checked for null, and the string
		// comparison runs on the constant, so a null result reads as false.
		return (handler != null)
				&& (handler.getResponseData() != null)
				&& (handler.getResponseData().getResultData() != null)
				&& ("1".equals(handler.getResponseData().getResultData().getResutlt()));
	}
}
