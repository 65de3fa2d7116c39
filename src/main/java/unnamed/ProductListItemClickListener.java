/*
 * Opens the details screen for a tapped product row. It passes the ids of all products now in the
 * list, a parallel type list and the row id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.ProductListActivity;
import com.jm.android.selrelor.controls.PullDownView;

import java.util.ArrayList;

public class ProductListItemClickListener implements
		PullDownView.OnItemClickListener {
	final ProductListActivity activity;

	public ProductListItemClickListener(final ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long point) {
		Intent intent = new Intent(activity, ProductDetailsActivity.class);
		// The source label is the activity's sourcePrefix followed by fixed product-list text.
		intent.putExtra("from_where_to_deal_detail",
				activity.sourcePrefix + "商品列表");
		final ArrayList<String> idList = new ArrayList<String>();
		final ArrayList<String> typeList = new ArrayList<String>();
		// typeList is built in step with idList, one entry per id. For three goods it holds
		// "product_id" three times, in the same order as the ids.
		for (int i = 0; i < activity.goodsList.size(); i++) {
			idList.add(activity.goodsList.get(i).product_id);
			typeList.add("product_id");
		}
		intent.putExtra("idList", idList);
		intent.putExtra("typeList", typeList);
		// The row id is sent as a decimal string, so 4 becomes "4".
		intent.putExtra("point", "" + point);
		intent.putExtra("modelid", 2131165434);
		activity.startActivity(intent);
	}
}
