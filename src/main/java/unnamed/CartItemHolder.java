/*
 * Caches the three views of one cart row so CartItemAdapter can reuse an inflated row. owner holds
 * the adapter that created it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class CartItemHolder {
	public TextView titleText;
	public TextView specText;
	public ImageView imageView;
	final CartItemAdapter owner;

	public CartItemHolder(CartItemAdapter adapter) {
		owner = adapter;
	}
}
