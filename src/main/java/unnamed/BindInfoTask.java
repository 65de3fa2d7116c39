/*
 * Queries the bind-info endpoint on a background thread and reports the outcome to the activity's
 * UI handler as message 601 or 602. The parsed response lands in the activity's bind-info query
 * handler. Its message is copied into m_sMessage before the UI message is sent, so the UI reads
 * the text from there.
 */
package unnamed;

import com.jm.android.selrelor.OrderRepayActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class BindInfoTask implements Runnable {
    final OrderRepayActivity activity;

    public BindInfoTask(OrderRepayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String str = "subscription/bind_info.json";
        try {
            int PostRequestAndParse = SelreLorConnective.PostRequestAndParse(this.activity, str, ((OrderRepayActivity) activity).param, OrderRepayActivity.getBindinfoQueryHandler(this.activity));
            // Nothing is sent once the activity is finishing or the UI handler is null.
            if (OrderRepayActivity.getUiHandler(this.activity) != null && this.activity != null && !this.activity.isFinishing()) {
                // A return of 1 means the request completed and was parsed; the server's own
                // result field then picks 601 for result 1 and 602 for anything else.
                if (PostRequestAndParse == 1) {
                    this.activity.m_sMessage = OrderRepayActivity.getBindinfoQueryHandler(this.activity).message;
                    if (OrderRepayActivity.getBindinfoQueryHandler(this.activity).result == 1) {
                        OrderRepayActivity.getUiHandler(this.activity).sendMessage(OrderRepayActivity.getUiHandler(this.activity).obtainMessage(601));
                    } else {
                        OrderRepayActivity.getUiHandler(this.activity).sendMessage(OrderRepayActivity.getUiHandler(this.activity).obtainMessage(602));
                    }
                } else {
                    // On a connection failure the prompt message is stored and 602 is sent.
                    this.activity.m_sMessage = SelreLorConnective.getPromptMsg(PostRequestAndParse);
                    OrderRepayActivity.getUiHandler(this.activity).sendMessage(OrderRepayActivity.getUiHandler(this.activity).obtainMessage(602));
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the UI gets no message in that case.
            e.printStackTrace();
        }
    }
}
