/*
 * Opens the product-detail screen for a tapped group-buying deal. The row id, not the position,
 * indexes the deal list. A row inside the list logs a page view and starts ProductDetailsActivity,
 * and any other row shows a not-available toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.GroupBuyingActivity;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.tools.GATracker;

import java.util.ArrayList;

public class GroupBuyingDealItemListener implements AdapterView.OnItemClickListener {
	private GroupBuyingActivity activity;

	public GroupBuyingDealItemListener(GroupBuyingActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		/* 判断列表下的hashid是否存在 */
		if (id < GroupBuyingActivity.getDealList(activity).size()) {
			GATracker.getInstance().trackPageView(
					"/JMMobile/andorid/deal-detail");
			Intent i = new Intent(GroupBuyingActivity.getActivityContext(activity),
					ProductDetailsActivity.class);
			i.putExtra("from_where_to_deal_detail", "今日团购");
			// idList and typeList are parallel lists with one entry each: typeList names the kind
			// of id, here hash_id, and idList carries the deal's getName() value.
			ArrayList<String> idList = new ArrayList<String>();
			ArrayList<String> typeList = new ArrayList<String>();
			typeList.add("hash_id");
			idList.add(((UserInfo) (GroupBuyingActivity.getDealList(activity).get((int) id)))
					.getName());
			i.putExtra("idList", idList);
			i.putExtra("typeList", typeList);
			i.putExtra("point", "0");
			activity.startActivity(i);
		} else {
			activity.showToastMsg("暂时没有该商品详情");
		}
	}
}
