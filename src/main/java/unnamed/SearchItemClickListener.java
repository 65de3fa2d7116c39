/*
 * Opens ProductDetailsActivity for a tapped search result. Along with the tap it passes the ids of
 * the whole result list, so the details screen receives every listed product.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SearchResultActivity;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.statistics.Statistics;

import java.util.ArrayList;

public class SearchItemClickListener implements PullDownView.OnItemClickListener {
	final SearchResultActivity activity;

	public SearchItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		Intent intent = new Intent(activity, ProductDetailsActivity.class);
		intent.putExtra("shopcart_label", Statistics.getShopCartLabel(activity, position));
		
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> idTypeList = new ArrayList<String>();
		// Builds two parallel lists of the same length and order as goodsList. For example, [deal
		// A, item B] gives idList [A.hash_id, B.product_id] and typeList ["hash_id",
		// "product_id"].
		for (int index = 0; index < activity.goodsList.size(); index++) {
			if (activity.goodsList.get(index).type.equals("deal")) {
				idList.add(activity.goodsList.get(index).hash_id);
				idTypeList.add("hash_id");// 产品ID类型，hash_id与product_id两种
			} else {
				idList.add(activity.goodsList.get(index).product_id);// 产品ID
				idTypeList.add("product_id");
			}
		}
		intent.putExtra("idList", idList);
		intent.putExtra("typeList", idTypeList);
		
		// Carries the row id, not the position, converted to a String.
		intent.putExtra("point", id + "");

		// Passes a view resource id as an int extra.
		intent.putExtra("modelid", R.id.duoduoguanzhu);
		activity.startActivity(intent);
	}
}
