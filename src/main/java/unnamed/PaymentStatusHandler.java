/*
 * Runs on the UI thread and applies the payment-status result that PaymentStatusTask leaves in the
 * activity's status response handler. Message 222 rebuilds the order list from the successful
 * orders, then the failed ones, and gives the view-order button and footer either the success or
 * the failure layout. Messages 333 and 444 give the button the failure look and show an alert
 * built from m_sMessage. The progress dialog is cancelled before the activity check, so it closes
 * even when the activity is no longer active.
 */
package unnamed;

import com.jm.android.selrelor.pojo.PayStatusInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.jm.android.selrelor.PaySatatusActivity;
import com.jm.android.selrelor.statistics.Statistics;

import java.util.ArrayList;

public class PaymentStatusHandler extends Handler
{

    public PaymentStatusHandler(PaySatatusActivity pasatusactivity)
    {
        activity = pasatusactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        activity.cancelProgressDialog();
        if(!PaySatatusActivity.isActive(activity))
            return;
        switch(message.what)
        {
        case 222:
        {
            // The shared item list is cleared first, so a repeated 222 does not append the same
            // orders twice.
            PaySatatusActivity.getItemList(activity).clear();
            PaySatatusActivity.setStatusText(activity, PaySatatusActivity.getPayStatusHandler(activity).status);
            // The adapter is set before the list is filled, and notifyDataSetChanged after the
            // fill asks it to redraw with the new rows.
            NumberedItemAdapter numbereditemadapter = new NumberedItemAdapter(activity);
            numbereditemadapter.setItems(PaySatatusActivity.getItemList(activity));
            // The footer is attached before the adapter is set, which older ListView releases
            // require; the failure branch removes it again.
            PaySatatusActivity.getPayListView(activity).addFooterView(PaySatatusActivity.getFooterView(activity));
            PaySatatusActivity.getPayListView(activity).setAdapter(numbereditemadapter);
            ArrayList arraylist = PaySatatusActivity.getPayStatusHandler(activity).successOrders;
            ArrayList arraylist1 = PaySatatusActivity.getPayStatusHandler(activity).failedOrders;
            if(arraylist1.size() != 0)
            {
                // at least one order failed: offer to pay again, no summary footer
                PaySatatusActivity.getViewOrderButton(activity).setBackgroundResource(0x7f02026d);
                PaySatatusActivity.getViewOrderButton(activity).setText("\u91CD\u65B0\u652F\u4ED8");
                PaySatatusActivity.getPayListView(activity).removeFooterView(PaySatatusActivity.getFooterView(activity));
                Statistics.onEvent(activity, "\u7ED3\u7B97\u4E2D\u5FC3", "\u67E5\u770B\u8BA2\u5355", "\u8BA2\u5355\u7C7B\u578B", "\u652F\u4ED8\u5931\u8D25\u7684\u8BA2\u5355");
            } else
            {
                // With no failed orders the button gets the success look, and the footer shows the
                // total amount formatted into a string resource.
                PaySatatusActivity.getViewOrderButton(activity).setBackgroundResource(0x7f020270);
                PaySatatusActivity.getViewOrderButton(activity).setText("\u67E5\u770B\u672C\u6B21\u8BA2\u5355");
                ((TextView)PaySatatusActivity.getFooterView(activity).findViewById(0x7f0704fb)).setText(activity.getString(0x7f0a002f, new Object[] {
                    PaySatatusActivity.getPayStatusHandler(activity).totalAmount
                }));
                TextView textview = (TextView)PaySatatusActivity.getFooterView(activity).findViewById(0x7f0704fc);
                // The pay-method label is set only from the first successful order. With no successful
                // orders it keeps whatever text it had.
                if(arraylist.size() != 0)
                    textview.setText((CharSequence)PaySatatusActivity.getPayMethodNames(activity).get(((PayStatusInfo)arraylist.get(0)).getPaymentMethod()));
                Statistics.onEvent(activity, "\u7ED3\u7B97\u4E2D\u5FC3", "\u67E5\u770B\u8BA2\u5355", "\u8BA2\u5355\u7C7B\u578B", "\u652F\u4ED8\u6210\u529F\u7684\u8BA2\u5355");
            }
            // Successful orders go first and failed orders after them, so two successes and one
            // failure appear in exactly that order.
            PaySatatusActivity.getItemList(activity).addAll(arraylist);
            PaySatatusActivity.getItemList(activity).addAll(arraylist1);
            numbereditemadapter.notifyDataSetChanged();
            // Runs after notifyDataSetChanged, so the recomputed height covers the rows just
            // added.
            PaySatatusActivity.updateListViewHeight(activity);
            break;
        }

        // 333 means the server answered but resultCode was not 1; the alert uses the server
        // message, or a fixed fallback when that message is null or empty.
        case 333:
            PaySatatusActivity.getViewOrderButton(activity).setBackgroundResource(0x7f02026d);
            PaySatatusActivity.getViewOrderButton(activity).setText("\u91CD\u65B0\u652F\u4ED8");
            if(activity.m_sMessage != null && !"".equals(activity.m_sMessage))
                activity.alertDialog(activity.m_sMessage);
            else
                activity.alertDialog("\u83B7\u53D6\u6570\u636E\u5931\u8D25");
            break;

        // 444 means the request itself failed; m_sMessage holds the text from getPromptMsg and is
        // shown as is, with no fallback.
        case 444:
            PaySatatusActivity.getViewOrderButton(activity).setBackgroundResource(0x7f02026d);
            PaySatatusActivity.getViewOrderButton(activity).setText("\u91CD\u65B0\u652F\u4ED8");
            activity.alertDialog(activity.m_sMessage);
            break;

        default:
            break;
        }
    }

    final PaySatatusActivity activity;
}
