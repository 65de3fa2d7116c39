/*
 * Applies PraiseDataTask results and a few product-action outcomes on the UI thread, and ignores
 * every message once the activity reports it is not active. Codes 222, 333 and 444 each close the
 * progress dialog and end the pull-up refresh. 222 then loads the praises, while the other two
 * show an alert titled from a string resource. Codes 4 to 7 show toasts, pass on a request result,
 * start a buy or play the wish animation.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.PraiseActivity;
import com.jm.android.selrelor.tools.ToastTools;

public class PraiseMessageHandler extends Handler
{

    public PraiseMessageHandler(PraiseActivity praiseactivity)
    {
        activity = praiseactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        if(!PraiseActivity.isActive(activity))
            return;
        switch(message.what)
        {
        default:
            break;

        case 222:
            activity.loadPraises();
            activity.cancelProgressDialog();
            PraiseActivity.getPullUpView(activity).notifyRefreshComplete();
            break;

        case 333:
            // Only 333 falls back to fixed text when m_sMessage is null or empty; 444 relies on
            // the prompt text set by the task.
            if(activity.m_sMessage == null || "".equals(activity.m_sMessage))
                activity.m_sMessage = "\u83B7\u53D6\u6570\u636E\u5931\u8D25\uFF01";
            activity.cancelProgressDialog();
            PraiseActivity.getPullUpView(activity).notifyRefreshComplete();
            activity.alertDialog(activity.getString(0x7f0a0003), activity.m_sMessage);
            break;

        case 444:
            activity.cancelProgressDialog();
            PraiseActivity.getPullUpView(activity).notifyRefreshComplete();
            activity.alertDialog(activity.getString(0x7f0a0003), activity.m_sMessage);
            break;

        case 4:
            // The first toast shows unless the subscription value is exactly "subscription"; null
            // and empty values take that branch too.
            if(PraiseActivity.getSubscription(activity) == null || PraiseActivity.getSubscription(activity).equals("") || !PraiseActivity.getSubscription(activity).equals("subscription"))
                ToastTools.makeText(activity, "\u5C0F\u7F8E\u63D0\u793A:\u6682\u65F6\u6CA1\u6709\u627E\u5230\u8BE5\u5546\u54C1\u8BE6\u60C5.", Toast.LENGTH_SHORT).show();
            else
                ToastTools.makeText(activity, "\u5C0F\u7F8E\u63D0\u793A:\u8BE5\u5546\u54C1\u5DF2\u5931\u6548.", Toast.LENGTH_SHORT).show();
            PraiseActivity.handleRequestResult(activity, PraiseActivity.getRequestCode(activity));
            break;

        case 5:
            activity.cancelProgressDialog();
            // Only an isWished value of exactly "1" starts the buy; null or any other value shows
            // a toast instead.
            String s = PraiseActivity.getIsWishedHandler(activity).isWished;
            if(s != null && s.equals("1"))
                PraiseActivity.triggerBuy(activity);
            else
                activity.showToastMsg("\u6B64\u4EA7\u54C1\u4EC5\u9650\u52A0\u5165\u5FC3\u613F\u5355\u7528\u6237\u8D2D\u4E70");
            break;

        case 6:
            activity.showToastMsg("\u6B64\u4EA7\u54C1\u4EC5\u9650\u52A0\u5165\u5FC3\u613F\u5355\u7528\u6237\u8D2D\u4E70");
            break;

        case 7:
            activity.showAddWishDealAnim();
            break;
        }
    }

    final PraiseActivity activity;
}
