/*
 * Holds one subscription row's views, stored as the row's tag for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class SubscriptionViewHolder {
	public ImageView imageView;
	public TextView nameView;
	public TextView dateView;
	public TextView subscribeButton;
}
