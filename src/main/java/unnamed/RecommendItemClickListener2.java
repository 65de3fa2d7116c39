/*
 * Opens product details from the recommendation list, passing every recommended product's id and
 * id type, and logs a click event with the 1-based position.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.statistics.Statistics;

import java.util.ArrayList;
import java.util.List;

public class RecommendItemClickListener2 implements AdapterView.OnItemClickListener {

	final ShopCarActivity activity;

	public RecommendItemClickListener2(ShopCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ProductDetailsActivity.class);
		intent.putExtra("from_where_to_deal_detail", "大家还买了");
		List<String> temIdList = new ArrayList<String>();
		List<String> temTypeList = new ArrayList<String>();
		// A non-empty getDetail value is sent as a hash_id, otherwise getStreet is sent as a
		// product_id, one entry per product, so both lists stay index-aligned.
		for (int i = 0; i < activity.shopCarHandler.mRecommendationProductList.size(); i++) {
			ContactInfo temInfo = (ContactInfo) activity.shopCarHandler.mRecommendationProductList
					.get(i);
			if (temInfo.getDetail() == null || temInfo.getDetail().equals("")) {
				temIdList.add(temInfo.getStreet());
				temTypeList.add("product_id");
			} else {
				temIdList.add(temInfo.getDetail());
				temTypeList.add("hash_id");
			}
		}
		intent.putExtra("idList", (ArrayList<String>) temIdList);
		intent.putExtra("typeList", (ArrayList<String>) temTypeList);
		// The point extra uses the row id rather than position, while the label and the statistics
		// use position + 1, e.g. position 0 yields the prefix followed by "1".
		intent.putExtra("point", "" + id);
		intent.putExtra("shopcart_label",
				ShopCarActivity.getRecommendDescPrefix(activity) + String.valueOf(position + 1));
		Statistics.onEvent(activity, "购物车", "大家还买了点击量", "点击位置",
				String.valueOf(position + 1));
		activity.startActivity(intent);
	}

}
