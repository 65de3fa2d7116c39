/*
 * Add button of a product row: it gives the activity the row's image view, then starts a
 * background detail request for the row's product id, which ends in either a sold-out toast or the
 * SKU flow.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.handler.FilterHandler.FilterRowsEntity;

class AddToCartListener3 implements View.OnClickListener {
	final ProductListAdapter2 adapter;
	final int position;

	AddToCartListener3(ProductListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		String productId = ((FilterRowsEntity) adapter.items.get(position)).product_id;
		adapter.activity
				.setTransLateView((ImageView) adapter.imageViewsByPosition.get(position));
		ProductListAdapter2.startDetailRequest(adapter, productId);
	}
}
