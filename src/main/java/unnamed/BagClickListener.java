/*
 * Opens the detail screen for one order row: MyOrderAdapter attaches one to each row with that
 * row's item, and a click passes the item to the activity's openOrderDetail.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.MyOrderActivity;
import com.jm.android.selrelor.handler.OrderListHandler;

/**
 * Click listener for a Bag item.
 */
public class BagClickListener implements View.OnClickListener {

    final MyOrderAdapter adapter;
    MyOrderActivity activity;
    OrderListHandler.OrderItemObj item;

    public BagClickListener(MyOrderAdapter adapter, MyOrderActivity activity, OrderListHandler.OrderItemObj item) {
        this.adapter = adapter;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no activity the click does nothing; onClick reads only activity and item.
        if(activity != null) {
            activity.openOrderDetail(item);
        }
    }
}
