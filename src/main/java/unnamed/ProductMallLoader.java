/*
 * Loads mall product details by product id from mall/detail.json, parsing into the activity's
 * existing ProductMallHandler. It then reports to the activity handle: 1 for a product with a
 * non-empty product id, 4 for anything else after a successful request, and 3 with a prompt
 * message when the request fails.
 */
package unnamed;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.handler.ProductMallHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductMallLoader implements Runnable {
	final ProductDetailsActivity activity;
	final String productId;

	public ProductMallLoader(ProductDetailsActivity activity, String productId) {
		this.activity = activity;
		this.productId = productId;
	}

	@Override
	public void run() {
		Map map = new HashMap();
		map.put("product_id", this.productId);
		List list = new ArrayList();
		// A cached parse may come back in list; its first entry then replaces the activity's mall
		// handler, otherwise the handler passed in is kept.
		int intResult = SelreLorConnective.GetRequestAndParseByMemCache(
				activity, "mall/detail.json", map,
				this.activity.productMallHandler, list, true,
				300L, false);
		if (this.activity.handle == null || activity == null
				|| activity.isFinishing())
			return;
		if (intResult == 1) {
			if (list.size() > 0) {
				this.activity.productMallHandler = (ProductMallHandler) list
						.get(0);
			}
			// requestCode 1 marks this loader's result, while ProductInfoLoader sets 0.
			this.activity.requestCode = 1;
			// The chain stops at the first missing part; for example a product whose id is empty
			// sends 4.
			if ((this.activity.productMallHandler == null)
					|| (this.activity.productMallHandler.getResponseData() == null)
					|| (this.activity.productMallHandler.getResponseData()
							.getProduct() == null)
					|| (this.activity.productMallHandler.getResponseData()
							.getProduct().getProductId() == null)
					|| (this.activity.productMallHandler.getResponseData()
							.getProduct().getProductId().length() <= 0)) {
				this.activity.handle.sendMessage(this.activity.handle
						.obtainMessage(4));
			} else {
				this.activity.handle.sendMessage(this.activity.handle
						.obtainMessage(1));
			}
		} else {
			this.activity.m_sMessage = SelreLorConnective
					.getPromptMsg(intResult);
			this.activity.handle.sendMessage(this.activity.handle
					.obtainMessage(3));
		}
	}
}
