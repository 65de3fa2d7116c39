/*
 * Handles the add-to-wish-list button on the product detail screen. With a model chosen it
 * animates the product image and adds the SKU with quantity 1; otherwise it scrolls to the model
 * chooser and shows a prompt.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.tools.ToastTools;

public class AddWishClickListener implements View.OnClickListener {
	final ProductDetailsActivity activity;

	public AddWishClickListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both the choice flag and a non-null sku are required; either one missing sends the user
		// back to choose.
		if (this.activity.isChoice && this.activity.sku != null) {
			this.activity.setTransLateView(this.activity.goodsImageView);
			String productId = this.activity.productold.getHashId();
			if (productId == null) {
				productId = "";
			}
			this.activity.addWishDeal(this.activity.sku, productId, 1);
		} else {
			// The target is the chooser's top minus the status layout's height, leaving that much
			// space above the chooser.
			this.activity.mScrollView.scrollTo(0, this.activity.mChoiceTypeLayout
					.getTop() - this.activity.mStatusLayout.getHeight());
			ToastTools.makeText(this.activity, "请先选择型号",
					Toast.LENGTH_SHORT).show();
		}
	}
}
