/*
 * Main-thread handler for AppQueueActivity. Message 0, which ForbiddenInfoFetcher sends after
 * saving the forbidden state, cancels any running countdown task. It then either loads the stored
 * forbidden info or exits to the special sale screen. Message 1 shows a long retry toast and
 * fetches the forbidden info again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.AppQueueActivity;
import com.jm.android.selrelor.tools.ToastTools;

public class QueueHandler extends Handler
{
    final AppQueueActivity activity;

    public QueueHandler(AppQueueActivity appqueueactivity)
    {
        super();
        activity = appqueueactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;
        case 0:
            // The old countdown is cancelled before the new state is applied, so a timer from an
            // earlier round doesn't keep firing.
            if(AppQueueActivity.getCountDownTask(activity) != null)
                AppQueueActivity.getCountDownTask(activity).cancel();
            // This reads the flag that ForbiddenInfoFetcher has just stored; it is false whenever
            // the fetch failed.
            if(activity.mPreference.isAppForbidden())
                AppQueueActivity.invokeInitData(activity, activity.mPreference.getAppForbiddenInfo());
            else
                AppQueueActivity.invokeExitToSpecialSale(activity);
            break;
        case 1:
            ToastTools.makeText(activity, "\u672C\u6B21\u6392\u961F\u7ED3\u675F\uFF0C\u6B63\u5728\u91CD\u8BD5...", Toast.LENGTH_LONG).show();
            AppQueueActivity.invokeRequestForbiddenInfo(activity);
            break;
        }
    }
}
