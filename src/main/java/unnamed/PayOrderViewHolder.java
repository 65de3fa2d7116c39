/*
 * Caches one pay-order row's TextViews so recycled rows skip the lookup. getView fills every field
 * except shippingNoteView.
 */
package unnamed;

import android.widget.TextView;

public class PayOrderViewHolder {
	final PayOrderAdapter adapter;
	TextView orderIdView;
	TextView amountView;
	TextView paymentMethodView;
	TextView couponView;
	TextView shippingLabelView;
	TextView shippingTimeView;
	TextView shippingNoteView;
	
	public PayOrderViewHolder(PayOrderAdapter a){
		this.adapter = a;
	}
}
