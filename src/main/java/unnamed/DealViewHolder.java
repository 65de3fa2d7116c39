/*
 * Caches the views of one deal row, so a recycled row skips the lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class DealViewHolder{
	TextView titleView,priceView,originalPriceView;
	ImageView imageView;
	TextView timeView;
	TextView discountView;
	TextView soldCountView;
}
