/*
 * Opens ActivePromoSaleActivity for a promotion tapped on the product detail screen. The
 * ResultItem stored as the view's tag supplies sale_id from its value and type_name from its name.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.ActivePromoSaleActivity;
import com.jm.android.selrelor.ProductDetailsActivity;

public class PromoSaleClickListener implements View.OnClickListener {
	final ProductDetailsActivity activity;

	public PromoSaleClickListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ResultItem item = (ResultItem) v.getTag();
		// A missing tag, or an empty value or name, makes the tap do nothing.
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
