/*
 * Fetches the history list in the background and reports the outcome to the history activity's
 * uiHandler. Before posting code 111, 112 or 113, it writes the parsed handler, the request path
 * and the message into fields on the activity, and MagicHistoryHandler reads them from there.
 */
package unnamed;

import com.jm.android.selrelor.MagicMyHostoryActivity;
import com.jm.android.selrelor.handler.MagicHostoryListHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.List;

public class MagicHistoryLoadTask implements Runnable {
  final MagicMyHostoryActivity activity;

  public MagicHistoryLoadTask(MagicMyHostoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.dataHandler = new MagicHostoryListHandler();
    activity.moment = "magic_box/history.json";
    List<MagicHostoryListHandler> list = new ArrayList<MagicHostoryListHandler>();

    // The first call passes false as its last argument; if that does not return 1, the same
    // request is repeated with true.
    int iRet = SelreLorConnective.PostRequestAndParseByMemCache(activity,
            activity.moment,
            activity.param,
            activity.dataHandler, list, false, 432000L, false);

    if (iRet != 1) {
        iRet = SelreLorConnective.PostRequestAndParseByMemCache(activity,
                activity.moment,
                activity.param,
                activity.dataHandler, list, false, 432000L, true);
    }

    // Nothing is posted when the UI handler is missing or the activity is finishing.
    if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
        if ((iRet == 1)) {
            // A parsed entry in the list replaces the fresh handler; otherwise the handler that
            // the call filled is kept.
            if (list.size() > 0) {
                activity.dataHandler = list.get(0);
            }
            activity.m_sMessage = activity.dataHandler.message;
            if (1 == activity.dataHandler.result) {
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(111));
            } else {
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(112));
            }
        } else {
            // When the request fails, the prompt text for its return code becomes the message.
            activity.m_sMessage = SelreLorConnective.getPromptMsg(iRet);
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(113));
        }
    }
  }

}
