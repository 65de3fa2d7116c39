/*
 * Handles the outcome codes posted by ProductReceiveTask on the product screen, after first
 * dismissing the progress dialog. Code 222 shows the order number unless a server message is
 * present. Code 444 always shows the stored message, and 666 shows that message or a fixed
 * fallback text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.MagicProductActivity;

public class MagicProductHandler extends Handler {

    final MagicProductActivity activity;

    public MagicProductHandler(MagicProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.cancelProgressDialog();
        // Any other code only closes the progress dialog.
        switch (message.what) {
        case 222:
            if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
                activity.alertDialog(activity.m_sMessage);
            } else {
                activity.showOrderNumber();
            }
            break;
        case 444:
            activity.alertDialog(activity.m_sMessage);
            break;
        case 666:
            if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
                activity.alertDialog(activity.m_sMessage);
            } else {
                activity.alertDialog("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
            }
            break;
        }
    };
}
