/*
 * Handles a choice from a two-item payment dialog. Item 0 opens AliPayActivity and item 1 opens
 * WapPayActivity, each given the current order id, and the dialog is dismissed in every case.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.jm.android.selrelor.PaySatatusActivity;
import com.jm.android.selrelor.WapPayActivity;
import com.jm.android.selrelor.alipay.AliPayActivity;

public class PayChannelDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public PayChannelDialogListener(PaySatatusActivity pasatusactivity)
    {
        activity = pasatusactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(i == 0)
        {
            Intent intent1 = new Intent(activity, AliPayActivity.class);
            intent1.putExtra("order_id", PaySatatusActivity.getOrderId(activity));
            activity.startActivity(intent1);
        } else
        if(i == 1)
        {
            Intent intent = new Intent(activity, WapPayActivity.class);
            intent.putExtra("order_id", PaySatatusActivity.getOrderId(activity));
            activity.startActivity(intent);
        }
        // Any other index, such as a negative button constant, starts nothing but still closes the
        // dialog.
        dialoginterface.dismiss();
    }

    final PaySatatusActivity activity;
}
