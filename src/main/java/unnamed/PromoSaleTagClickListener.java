/*
 * Launches ActivePromoSaleActivity from a promotion tag on the product detail screen. The
 * ResultItem set as the clicked view's tag gives the sale_id extra from its value and the
 * type_name extra from its name.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.ActivePromoSaleActivity;
import com.jm.android.selrelor.ProductDetailsActivity;

public class PromoSaleTagClickListener implements View.OnClickListener {
	final ProductDetailsActivity activity;

	public PromoSaleTagClickListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ResultItem item = (ResultItem) v.getTag();
		// With no tag, or a null or empty value or name, the tap has no effect.
		if ((item == null || TextUtils.isEmpty(item.value) || TextUtils
				.isEmpty(item.name))) {
			return;
		}
		Intent intent = new Intent(this.activity, ActivePromoSaleActivity.class);
		intent.putExtra("sale_id", item.value);
		intent.putExtra("type_name", item.name);
		this.activity.startActivity(intent);
	}
}
