/*
 * Background thread that fetches the forbidden config for AppQueueActivity, saves it in
 * SelreLorPreference and then posts message 0 to the activity's handler. It first clears the
 * countdown flag, so ForbiddenCheckTask skips its countdown while the fetch runs. If the request
 * returns 1 and the parser produced forbidden info, both the enabled flag and the info are stored.
 * Otherwise only the flag is stored, as false. QueueHandler answers message 0 by reading those
 * stored values back.
 */
package unnamed;

import com.jm.android.selrelor.AppQueueActivity;
import com.jm.android.selrelor.handler.ForbiddenHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.SelreLorPreference;

import java.util.HashMap;
import java.util.Map;

public class ForbiddenInfoFetcher extends Thread
{
    final AppQueueActivity activity;
    final SelreLorPreference preference;

    public ForbiddenInfoFetcher(AppQueueActivity appqueueactivity, SelreLorPreference jumeipreference)
    {
        super();
        activity = appqueueactivity;
        preference = jumeipreference;
    }

    @Override
    public void run()
    {
        AppQueueActivity.setCountingDown(activity, false);
        ForbiddenHandler forbiddenhandler = new ForbiddenHandler();
        Map map = new HashMap();
        map.put("path", "config/forbidden.json");
        // A return of 1 means the request went through. Any other return, and a parse with no
        // info, both fall back to storing false.
        if(1 == SelreLorConnective.GetRequestAndParse(activity, "config/forbidden.json", map, forbiddenhandler))
            if(forbiddenhandler.forbiddenInfo != null)
            {
                ScheduledItem forbiddenInfo = forbiddenhandler.forbiddenInfo;
                SelreLorLogMng.getInstance().i("dr", (new StringBuilder("AppQueueActivity--requestForbiddenInfo-forbiddenInfo.isForbidden = ")).append(forbiddenInfo.enabled).toString());
                SelreLorLogMng.getInstance().i("dr", (new StringBuilder("AppQueueActivity--requestForbiddenInfo-forbiddenInfo.isForbidden = ")).append(forbiddenInfo.startTime).toString());
                SelreLorLogMng.getInstance().i("dr", (new StringBuilder("AppQueueActivity--requestForbiddenInfo-forbiddenInfo.isForbidden = ")).append(forbiddenInfo.endTime).toString());
                SelreLorLogMng.getInstance().i("dr", (new StringBuilder("AppQueueActivity--requestForbiddenInfo-forbiddenInfo.isForbidden = ")).append(forbiddenInfo.name).toString());
                // The forbidden flag follows the server's enabled value, and the info is stored
                // even when enabled is false.
                preference.storeIsAppForbidden(forbiddenInfo.enabled);
                preference.storeAppForbiddenInfo(forbiddenInfo);
            } else
            {
                preference.storeIsAppForbidden(false);
            }
        else
        {
            preference.storeIsAppForbidden(false);
        }
        // Sent on every path, success or failure, so the activity always decides from the flag
        // just stored.
        activity.mHandler.sendEmptyMessage(0);
    }
}
