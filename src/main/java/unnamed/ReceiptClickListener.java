/*
 * Opens CommentOrderActivity for one product line when its confirm button is clicked, passing the
 * adapter's order id and the line's hash id, product id and short name as extras. OrderListAdapter
 * attaches it for orders whose payment method is not "cod".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.CommentOrderActivity;
import com.jm.android.selrelor.handler.OrderListHandler;

class ReceiptClickListener implements View.OnClickListener {
	final OrderListHandler.OrderId orderItem;
	final OrderListAdapter adapter;
	ReceiptClickListener(OrderListAdapter adapter, OrderListHandler.OrderId orderItem) {
		this.adapter = adapter;
		this.orderItem = orderItem;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, CommentOrderActivity.class);
      	// Every line in the list sends the adapter's single order id.
      	intent.putExtra("order_id", adapter.orderId);
      	intent.putExtra("hash_id", orderItem.deal_hash_id);
      	intent.putExtra("product_id", orderItem.product_id);
      	intent.putExtra("short_name", orderItem.deal_short_name);
      	adapter.activity.startActivity(intent);	
	}

}
