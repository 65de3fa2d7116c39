/*
 * Opens the product details screen when an expired cart row is tapped, handing over the ids of
 * every expired item plus the tapped index.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.ShopCartExpiredActivity;

import java.util.ArrayList;
import java.util.List;

public class ExpiredCartItemClickListener implements AdapterView.OnItemClickListener {

	final ShopCartExpiredActivity activity;

	public ExpiredCartItemClickListener(ShopCartExpiredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Rows whose itemCategory is "redeem" open nothing, while a null category counts as a
		// normal item; get(position) relies on position being inside the list.
		if (ShopCartExpiredActivity.getExpiredItems(activity) != null
				&& ShopCartExpiredActivity.getExpiredItems(activity).size() != 0
				&& ShopCartExpiredActivity.getExpiredItems(activity).get(position) != null
				&& (ShopCartExpiredActivity.getExpiredItems(activity).get(position).itemCategory == null || !"redeem"
						.equals(ShopCartExpiredActivity.getExpiredItems(activity).get(position).itemCategory))) {
			Intent intent = new Intent(activity, ProductDetailsActivity.class);
			intent.putExtra("from_where_to_deal_detail", "购物车");
			List<String> temIdList = new ArrayList<String>();
			List<String> temTypeList = new ArrayList<String>();
			// Each item adds one id and one matching type, so idList and typeList stay the same
			// length and index-aligned; a non-empty dealHashId wins, otherwise productId is used,
			// e.g. items with hash "a" and with hash "" plus product "7" give ids [a, 7] and types
			// [hash_id, product_id].
			for (int i = 0; i < ShopCartExpiredActivity.getExpiredItems(activity).size(); i++) {
				if (!TextUtils.isEmpty(ShopCartExpiredActivity.getExpiredItems(activity).get(i).dealHashId)) {
					temIdList.add(ShopCartExpiredActivity.getExpiredItems(activity).get(i).dealHashId);
					temTypeList.add("hash_id");
				} else {
					temIdList.add(ShopCartExpiredActivity.getExpiredItems(activity).get(i).productId);
					temTypeList.add("product_id");
				}
			}
			intent.putExtra("idList", (ArrayList<String>) temIdList);
			intent.putExtra("typeList", (ArrayList<String>) temTypeList);
			// The tapped position is sent as a string, and the expired-cart layout resource id is
			// passed as modelid.
			intent.putExtra("point", "" + position);
			intent.putExtra("modelid", R.layout.shop_car_expired);
			activity.startActivity(intent);
		}
	}

}
