/*
 * Renders pay-order rows. getView inflates payment_list_item only for fresh rows, caches its
 * TextViews in a PayOrderViewHolder kept as the view tag, and then bindOrder fills them from the
 * order at that position. Payment method codes are matched case-insensitively to display labels.
 * The shipping time, a seconds timestamp string, is formatted as a date, and the shipping views
 * are hidden when it is empty or fails to parse.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.PayHandler;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

public class PayOrderAdapter extends ArrayAdapter {

	SelreLorBaseActivity activity;
	List orders;

	public PayOrderAdapter(SelreLorBaseActivity activity, List orders) {
		super(activity, R.layout.payment_list_item, orders);
		this.activity = activity;
		this.orders = orders;
	}

	private void bindOrder(PayOrderViewHolder holder,
			PayHandler.OrderPay orderPay) {
		holder.orderIdView.setText("订单号：" + orderPay.order_id);
		holder.amountView.setText("应付款：￥" + orderPay.total_price);
		// The placeholder stays when the code is null, empty or none of the five recognised
		// values.
		String paymentMethod = "loading...";
		if (!(orderPay.payment_method == null)
				&& !("".equals(orderPay.payment_method))) {
			if (orderPay.payment_method.equalsIgnoreCase("Balance")) {
				paymentMethod = "余额支付";
			} else if (orderPay.payment_method.equalsIgnoreCase("COD")) {
				paymentMethod = "货到付款";
			} else if (orderPay.payment_method
					.equalsIgnoreCase("AlipayMobile")
					|| orderPay.payment_method
							.equalsIgnoreCase("AlipayMobileApp")
					|| orderPay.payment_method
							.equalsIgnoreCase("AlipayMobileWap")) {
				paymentMethod = "支付宝";
			}
		}
		holder.paymentMethodView.setText("支付方式：" + paymentMethod);
		holder.couponView
				.setText(" 现金券：" + orderPay.promo_card_discount_price);
		// The coupon text is set, but the view is always hidden.
		holder.couponView.setVisibility(View.GONE);
		try {
			if (orderPay.target_shipping_time != null
					&& !(("").equals(orderPay.target_shipping_time))) {
				long shippingTime = Long.parseLong(orderPay.target_shipping_time);
				GregorianCalendar gc = new GregorianCalendar();
				// The value is in seconds, so multiplying by 1000 gives milliseconds; for example,
				// 86400 becomes 86400000.
				gc.setTimeInMillis(shippingTime * 1000);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				holder.shippingTimeView.setText(sdf.format(gc.getTime()));
			} else {
				holder.shippingLabelView.setVisibility(View.GONE);
				holder.shippingTimeView.setVisibility(View.GONE);
				// getView never assigns shippingNoteView, which is why this null check is needed.
				if (holder.shippingNoteView != null)
					holder.shippingNoteView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// A NumberFormatException from a non-numeric time lands here and hides the shipping
			// views the same way.
			holder.shippingLabelView.setVisibility(View.GONE);
			holder.shippingTimeView.setVisibility(View.GONE);
			if (holder.shippingNoteView != null)
				holder.shippingNoteView.setVisibility(View.GONE);
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		PayOrderViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			// Inflating against the parent without attaching keeps the parent's layout params; the
			// list attaches the row itself.
			view = inflater.inflate(R.layout.payment_list_item,
					parent, false);
			holder = new PayOrderViewHolder(this);
			holder.orderIdView = (TextView) view
					.findViewById(R.id.PayOrderListOrderID);
			holder.amountView = (TextView) view
					.findViewById(R.id.PayOrderListPrice);
			holder.paymentMethodView = (TextView) view
					.findViewById(R.id.PayOrderListWay);
			holder.couponView = (TextView) view
					.findViewById(R.id.PayOrderListPromoCard);
			holder.shippingLabelView = (TextView) view
					.findViewById(R.id.PayOrderListTimeUnit);
			holder.shippingTimeView = (TextView) view
					.findViewById(R.id.PayOrderListTime);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PayOrderViewHolder) view.getTag();
		}

		// Binding runs for both fresh and recycled rows, and the cast expects every element to be
		// a PayHandler.OrderPay.
		bindOrder(holder, (PayHandler.OrderPay)orders.get(position));
		return view;
	}
}
