/*
 * Turns the message codes posted by the lottery request tasks into dialogs and address-panel
 * changes on the main thread. Every message first dismisses the progress dialog. The remaining
 * work runs only while canSubmit is false, so a message that arrives while it is true only closes
 * the dialog. Codes 111 and 444 show m_sMessage, 333 shows a fixed failure text, 0 shows the join
 * result and 222 fills the address panel.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.LotteryActivity;

/**
 * Updates the lottery screen with the results of the background requests.
 */
public class LotteryHandler extends Handler {

    final LotteryActivity activity;

    public LotteryHandler(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.cancelProgressDialog();
        if (!activity.canSubmit) {
            switch (msg.what) {
                default:
                    break;
    
                case 0:
                    // For code 0 the stored lottery result picks the dialog: "success" uses the
                    // two-argument alertDialog with true, and any other value, null included, uses
                    // the plain one.
                    if ("success".equals(activity.lotteryResult))
                        activity.alertDialog(activity.m_sMessage, true);
                    else
                        activity.alertDialog(activity.m_sMessage);
                    break;
    
                case 111:
                    activity.alertDialog(activity.m_sMessage);
                    break;
    
                case 222:
                    // When addressInfo is null the empty-address panel is shown instead; 0 is
                    // VISIBLE and 8 is GONE.
                    if (activity.addressInfo != null) {
                        activity.addressLayout.setVisibility(0);
                        LotteryActivity.getEmptyAddressLayout(activity).setVisibility(8);
    
                        // Each field is written only if it is non-null and non-empty, so a blank
                        // value leaves the view's previous text in place.
                        if (activity.addressInfo.receiver_name != null && !"".equals(activity.addressInfo.receiver_name))
                            LotteryActivity.getReceiverNameView(activity).setText(activity.addressInfo.receiver_name);
    
                        if (activity.addressInfo.address != null && !"".equals(activity.addressInfo.address))
                            LotteryActivity.getAddressView(activity).setText(activity.addressInfo.address);
    
                        if (activity.addressInfo.mobile != null && !"".equals(activity.addressInfo.mobile)) {
                            LotteryActivity.getMobileView(activity).setText(activity.addressInfo.mobile);
                            // The mobile number also fills the input that LotterySendCodeTask
                            // reads.
                            LotteryActivity.getMobileInput(activity).setText(activity.addressInfo.mobile);
                        }
                    } else {
                        activity.addressLayout.setVisibility(8);
                        LotteryActivity.getEmptyAddressLayout(activity).setVisibility(0);
                    }
                    break;
    
                case 333:
                    activity.alertDialog("请求数据失败！");
                    break;
    
                case 444:
                    activity.alertDialog(activity.m_sMessage);
                    break;
            }
        }
    }

}
