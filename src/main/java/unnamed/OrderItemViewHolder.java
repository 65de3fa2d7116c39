/*
 * Holds the row views of OrderListAdapter's order_item layout so a recycled row, found again
 * through its view tag, skips findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderItemViewHolder {
	LinearLayout productContainer;
	public TextView dealNameText;
	public TextView quantityText;
	public TextView priceText;
	public TextView totalText;
	TextView actionButton;
	public ImageView dividerImage;
	final OrderListAdapter adapter;

	OrderItemViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
