/*
 * Requests ads for the product detail screen and reports the outcome. Every position string starts
 * with global_detail_top plus one key chosen by sale type or hash id. The response is parsed
 * through the activity's JMAdHandler. Success with a result of 1 sends message 11 to the activity
 * handle; any other outcome hides the ad area on the UI thread.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductAdLoader implements Runnable {
	final ProductDetailsActivity activity;

	public ProductAdLoader(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.productold == null) {
			return;
		}
		// Example: sale type media gives global_detail_top,pop_detail_top; otherwise a non-empty
		// hash id gives global_detail_top,deal_detail_top, and neither gives
		// global_detail_top,mall_detail_top.
		StringBuffer sb = new StringBuffer("global_detail_top");
		if ((this.activity.productold.getSaleType() != null)
				&& ("media".equals(this.activity.productold.getSaleType()))) {
			sb.append(",pop_detail_top");
		} else if (!TextUtils.isEmpty(this.activity.productold.getHashId())) {
			sb.append(",deal_detail_top");
		} else {
			sb.append(",mall_detail_top");
		}
		Map map = new HashMap();
		map.put("position", sb.toString());
		map.put("appfirstinstall", Constant.APPFIRSTINSTALL_VALUE);
		List list = new ArrayList();
		// Passing list lets a cached parse come back in it; its first entry then replaces the
		// activity's ad handler.
		int intResult = SelreLorConnective.GetRequestAndParseByMemCache(
				this.activity, "ad/get_ads.json", map,
				this.activity.mJMAdHandler, list, true,
				300L, false);
		// Stops without touching the UI when the activity is finishing or its handler is gone.
		if ((this.activity.handle == null) || (this.activity == null)
				|| (this.activity.isFinishing())) {
			return;
		}
		if (intResult == 1) {
			if (list.size() > 0) {
				this.activity.mJMAdHandler = (JMAdHandler) list.get(0);
			}
			if ((this.activity.mJMAdHandler == null)
					|| (1 != this.activity.mJMAdHandler.result)) {
				hideAdLayout();
			} else {
				this.activity.handle
						.sendEmptyMessage(11);
			}
		} else
			hideAdLayout();
	}

	/**
	 * Views must be changed on the UI thread, so the hide is posted there instead of being done
	 * directly in run.
	 */
	private void hideAdLayout() {
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.mAdLinearLayout.setVisibility(View.GONE);
			}
		});
	}
}
