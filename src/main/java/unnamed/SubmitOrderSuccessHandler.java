/*
 * Fills the order list when message 2 arrives. With at least one order it builds a
 * PayOrderAdapter, stores it on the activity, sets it on the list view and calls refreshOrderList
 * with the display metrics. With a null or empty list it shows an alert. Messages that arrive
 * after destroy are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.SubmitOrderSuccessActivity;

public class SubmitOrderSuccessHandler extends Handler {
  final SubmitOrderSuccessActivity activity;

  public SubmitOrderSuccessHandler(SubmitOrderSuccessActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (activity.isDestroyed) return;
    switch (msg.what) {
      case 2:
        if (activity.orderList != null && activity.orderList.size() >= 1) {
          SubmitOrderSuccessActivity.setOrderModel(activity, new PayOrderAdapter(activity, activity.orderList));
          SubmitOrderSuccessActivity.getOrderListView(activity).setAdapter(SubmitOrderSuccessActivity.getOrderModel(activity));
          SubmitOrderSuccessActivity.refreshOrderList(activity, SubmitOrderSuccessActivity.getOrderListView(activity), activity.metrics, activity.orderList);
        } else {
          activity.alertDialog(activity.getString(2131361795), "订单列表为空");
        }
        break;
    }
  }
}
