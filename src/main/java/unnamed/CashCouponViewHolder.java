/*
 * Caches one cash coupon row's views so CashCouponAdapter.getView can reuse them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class CashCouponViewHolder {
	TextView couponNumberView;
	TextView amountView;
	TextView dateView;
	TextView priceView;
	ImageView checkedIcon;
}
