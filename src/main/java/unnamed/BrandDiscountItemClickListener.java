/*
 * Opens the product detail screen for one tapped brand-discount item. It passes the item's hash id
 * as a one-element id list, with a one-element type list that matches it by index. The item's
 * itemIndex, set by the adapter's bindRow, feeds the shopping-cart statistics label.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.handler.BrandDiscountDetailHandler.BrandDiscountDetailEntity;
import com.jm.android.selrelor.statistics.Statistics;

import java.util.ArrayList;

class BrandDiscountItemClickListener implements View.OnClickListener{
	final BrandDiscountDetailAdapter owner;
	final BrandDiscountDetailEntity entity;
	
	BrandDiscountItemClickListener(BrandDiscountDetailAdapter owner, BrandDiscountDetailEntity entity){
		this.owner = owner;
		this.entity = entity;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, ProductDetailsActivity.class);
		ArrayList keys = new ArrayList();
		ArrayList types = new ArrayList();
		keys.add(entity.hash_id);
		types.add("hash_id");
		intent.putExtra("idList", keys);
		intent.putExtra("typeList", types);
		intent.putExtra("modelid", 2131165428);
		intent.putExtra("is_brand_discount", true);
		intent.putExtra("shopcart_label", Statistics.getShopCartLabel(owner.activity, entity.itemIndex));
		owner.activity.startActivity(intent);
	}

}
