/*
 * Opens the product details screen for a tapped history entry, passing the ids of every item in
 * the history list together with the tapped position and the page tag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.HistoryActivity;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.controls.PullDownView;

import java.util.ArrayList;

public class HistoryItemClickListener implements PullDownView.OnItemClickListener {

	final HistoryActivity activity;

	public HistoryItemClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ProductDetailsActivity.class);
		intent.putExtra("from_where_to_deal_detail", "往期团购");
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> typeList = new ArrayList<String>();
		// Builds two parallel lists with one entry per history item: the hash_id typed "hash_id"
		// when it is set, otherwise the product_id typed "product_id". For example, items with
		// hash ids "a" and "" give ids [a, that item's product_id] and types [hash_id,
		// product_id].
		for (int i = 0; i < activity.historyList.size(); i++) {
			if (activity.historyList.get(i).hash_id == null || "".equals(activity.historyList.get(i).hash_id)) {
				idList.add(activity.historyList.get(i).product_id);
				typeList.add("product_id");
			} else {
				idList.add(activity.historyList.get(i).hash_id);
				typeList.add("hash_id");
			}
		}
		intent.putExtra("idList", idList);
		intent.putExtra("typeList", typeList);
		// The position goes as a String, so 3 becomes "3".
		intent.putExtra("point", (position) + "");
		intent.putExtra("modelid", activity.pageTag);
		activity.startActivity(intent);
	}
}
