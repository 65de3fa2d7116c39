/*
 * Main-thread handler for the order comment screen. It first dismisses the progress dialog, then
 * stops if the activity is destroyed. Codes 333 and 444 alert with the text read through
 * getOrderNumber, and 333 uses a fixed fallback when that text is empty. Code 222 takes the order
 * at the selected index, copies its fields into the activity, advances the index and submits a
 * comment for it. Once the index reaches the list end, a thank-you alert is shown instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.CommentOrderActivity;
import com.jm.android.selrelor.handler.OrderListHandler;

public class CommentOrderHandler extends Handler {
  final CommentOrderActivity activity;
  
  public CommentOrderHandler(CommentOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
      // The dialog is dismissed before the destroyed check, so it is also dismissed for messages
      // that arrive after destruction.
      activity.cancelProgressDialog();
      if (activity.isDestroyed) {
          return;
      }
      switch (msg.what) {
          case 444:
              activity.alertDialog(CommentOrderActivity.getOrderNumber(activity));
              break;

          case 333:
              // This reads the same text as code 444, but a null or empty value becomes a fixed
              // failure text.
              if (CommentOrderActivity.getOrderNumber(activity) != null
                      && !"".equals(CommentOrderActivity.getOrderNumber(activity))) {
                  activity.alertDialog(CommentOrderActivity.getOrderNumber(activity));
              } else {
                  activity.alertDialog("获取数据失败");
              }

              break;
          case 222:
              // Submit the next pending order, or thank the user when none is left
              if (CommentOrderActivity.getOrderList(activity) == null
                      || CommentOrderActivity.getOrderList(activity).size() == 0
                      || CommentOrderActivity.getSelectedIndex(activity) >= CommentOrderActivity.getOrderList(activity).size()) {
                  activity.alertDialog(activity, "感谢您的评价", true);
              } else {
                  final OrderListHandler.OrderId order = (OrderListHandler.OrderId) CommentOrderActivity
                          .getOrderList(activity).get(CommentOrderActivity.getSelectedIndex(activity));
                  // A null entry also ends with the thank-you alert, and the index is not
                  // advanced.
                  if (order != null) {
                      CommentOrderActivity.setOrderId(activity,order.order_id);
                      CommentOrderActivity.setDealHashId(activity, order.deal_hash_id);
                      CommentOrderActivity.setProductId(activity, order.product_id);
                      CommentOrderActivity.setShortName(activity, order.deal_short_name);
                      // The index is advanced before submitting, so the next 222 reads the
                      // following entry.
                      CommentOrderActivity.getAndIncrementSelectedIndex(activity);
                      activity.submitComment(CommentOrderActivity.getOrderId(activity),
                              CommentOrderActivity.getDealHashId(activity),
                              CommentOrderActivity.getProductId(activity),
                              CommentOrderActivity.getShortName(activity));

                  } else {
                      activity.alertDialog(activity, "感谢您的评价", true);
                  }
              }
              break;

          default:
      }
  }
}
