/*
 * Lists the product lines of one order. Each row shows a product's name, quantity, unit price and
 * computed line total, any virtual product names, and an action button. The order-wide status,
 * order id, payment method and payment status are fixed at construction and decide the button for
 * every row. The button hands off to ReceiptClickListener or CodReceiptClickListener, which read
 * orderId and activity back from this adapter. Rows are recycled through an OrderItemViewHolder
 * kept in the view tag.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.OrderListHandler;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends ArrayAdapter{

	private LayoutInflater inflater;
	/**
	 * When true, every row hides its action button, whatever the order status.
	 */
	private boolean showActions = false;
	/**
	 * These defaults are replaced by the constructor's arguments.
	 */
	String orderStatus = "0";
	String orderId = "";
	String paymentMethod = "";
	String paymentStatus = "";
	Activity activity;
	List orders;

	public OrderListAdapter(Activity activity, List orders, String status, String orderId, String paymentMethod, String paymentStatus) {
		super(activity, R.layout.order_item, orders);
		this.activity = activity;
		this.orders = orders;
		inflater = LayoutInflater.from(activity);
		orderStatus = status;
		this.orderId = orderId;
		this.paymentMethod = paymentMethod;
		this.paymentStatus = paymentStatus;
	}

	public void setShowActions(boolean showActions) {
		this.showActions = showActions;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemViewHolder holder = null;
		if(convertView == null){
			// A new row gets its holder stored as the tag; the else branch reads it back for
			// recycled rows.
			convertView = inflater.inflate(R.layout.order_item, null);
			holder = new OrderItemViewHolder(this);
			holder.productContainer = (LinearLayout)convertView.findViewById(R.id.product_container);
			holder.dealNameText = (TextView)convertView.findViewById(R.id.deal_name);
			holder.quantityText = (TextView)convertView.findViewById(R.id.product_quantity);
			holder.priceText = (TextView)convertView.findViewById(R.id.price);
			holder.totalText = (TextView)convertView.findViewById(R.id.bag_total);
			holder.dividerImage = (ImageView)convertView.findViewById(R.id.bag_divide);
			holder.actionButton = (TextView)convertView.findViewById(R.id.action_button);
			convertView.setTag(holder);
		}else{
			holder = (OrderItemViewHolder)convertView.getTag();
		}
		OrderListHandler.OrderId order = (OrderListHandler.OrderId)orders.get(position);
		
		// One params object is shared by all virtual-name views of this row; its margins are in
		// pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Cleared first, because a recycled row may still hold names from another product line.
		holder.productContainer.removeAllViews();
		ArrayList virtualProductNameList = order.virtualProductNameList;
		if(virtualProductNameList != null && virtualProductNameList.size() > 0){
			for(int i = 0; i < virtualProductNameList.size(); i++){
				TextView deal_name = new TextView(activity);
				// setTextSize with a bare float uses scaled pixels.
				deal_name.setTextSize(13);
				deal_name.setTextColor(Color.parseColor("#707070"));
				deal_name.setMaxLines(3);
				deal_name.setEllipsize(TextUtils.TruncateAt.END);
				deal_name.setText("--" + (String)virtualProductNameList.get(i));
				params.leftMargin = 20;
				params.rightMargin = 20;
				params.topMargin = 20;
				holder.productContainer.addView(deal_name,params);
			}
		}
		
		holder.dealNameText.setText(order.deal_short_name);
		holder.quantityText.setText(order.quantity);
		holder.priceText.setText(SelreLorBaseActivity.formatPriceWithY(order.deal_price));
		// A missing or unparsable quantity counts as 1, and a missing or unparsable price as 0, so
		// the total shows 0.0 rather than failing.
		int count = 1;
		float price = 0;
		try{
			if(order.quantity != null && !"".equals(order.quantity)){
				try{
					count = Integer.parseInt(order.quantity);
    		     }catch(Exception e){}
			}
     	  	if(order.deal_price != null && !"".equals(order.deal_price)){
				try{
					price = Float.parseFloat(order.deal_price);
     		     }catch(Exception e){}
			}
           	  // round the line total to two decimals
           	  float total = Math.round(price*count*100)/100.0F;
		   	  holder.totalText.setText("￥"+total);
		}catch(Exception e){
			e.printStackTrace();;
     	}
		
		// The last row hides its divider; every other row shows it.
		if( position == orders.size()-1){
			holder.dividerImage.setVisibility(View.GONE);
		}else{
			holder.dividerImage.setVisibility(View.VISIBLE);
		}
		// The button is hidden when showActions is set or the line has no product id (null, "" or
		// "0").
		if(showActions
				|| order.product_id == null
				|| order.product_id.equals("")
				|| order.product_id.equals("0")) {
			holder.actionButton.setVisibility(View.GONE);
		} else if(orderStatus.equals("3") || orderStatus.equals("4")){
			// paymentMethod and paymentStatus must be non-null on this path. "cod" orders show the
			// button only once the payment status is exactly "paid".
			if(this.paymentMethod.toLowerCase().equals("cod")){
				if(this.paymentStatus.equals("paid")){
					holder.actionButton.setVisibility(View.VISIBLE);
					// sub_status must be non-null here. Only "0" gives an enabled confirm button.
					if(order.sub_status.equals("0")){//可收货
						holder.actionButton.setText("确认收货");
						holder.actionButton.setEnabled(true);
						holder.actionButton.setOnClickListener(new CodReceiptClickListener(this, order));
					}else {
						holder.actionButton.setText("已评价");
						holder.actionButton.setEnabled(false);
						// The listener is cleared because a recycled view may still carry one from
						// an earlier line.
						holder.actionButton.setOnClickListener(null);
					}
				}else{
					holder.actionButton.setVisibility(View.GONE);
				}
			}else{
				holder.actionButton.setVisibility(View.VISIBLE);
				if(order.sub_status.equals("0")){//可收货
					holder.actionButton.setText("确认收货");
					holder.actionButton.setEnabled(true);
					holder.actionButton.setOnClickListener(new ReceiptClickListener(this, order));
				}else {
					holder.actionButton.setText("已评价");
					holder.actionButton.setEnabled(false);
					holder.actionButton.setOnClickListener(null);
				}
			}
		} else {
			// Status other than "3" or "4": no action button.
			holder.actionButton.setVisibility(View.GONE);
		}

		return convertView;
	}

}
