/*
 * Opens ProductDetailsActivity for a tapped search-history row, passing ids for the whole result
 * list plus the tapped position, so the details screen gets every item, not just the tapped one.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.HistorySearchActivity;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.PullDownViewForSearch.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchItemClickListener implements OnItemClickListener {

	final HistorySearchActivity	activity;

	public HistorySearchItemClickListener(HistorySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this.activity, ProductDetailsActivity.class);
		intent.putExtra("from_where_to_deal_detail", "搜索历史");
		List<String> idList = new ArrayList<String>();
		List<String> typeList = new ArrayList<String>();
		// Each row adds its hash_id, or its product_id when hash_id is null or empty, and typeList
		// records which one. Example: a row with hash h1 and a row with empty hash and product p2
		// give ids [h1, p2] and types [hash_id, product_id].
		for (int i = 0; i < this.activity.resultList.size(); i++) {
			if (this.activity.resultList.get(i).hash_id == null
					|| "".equals(this.activity.resultList.get(i).hash_id)) {
				idList.add(this.activity.resultList.get(i).product_id);
				typeList.add("product_id");
			} else {
				idList.add(this.activity.resultList.get(i).hash_id);
				typeList.add("hash_id");
			}
		}
		intent.putExtra("idList", (ArrayList<String>) idList);
		intent.putExtra("typeList", (ArrayList<String>) typeList);
		intent.putExtra("point", "" + position);
		intent.putExtra("modelid", R.id.deal_view);
		this.activity.startActivity(intent);
	}

}
