/*
 * Background task that loads the mall home data into the shared Constant.selreLorMallHandler and
 * reports the outcome to the activity's handler. It writes the request path and the first-install
 * flag into the activity's parameter map and gives the activity a fresh secondary list to collect
 * parsed entries. It then makes a memory-cached request that honours forceRefresh. A first attempt
 * that fails is retried once with refresh forced and the final flag set to true.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorMallActivity;
import com.jm.android.selrelor.handler.SelreLorMallHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;

/**
 * Loads the mall home data; reports 222 on success, 333 when the server
 * result is not ok and 444 when the request fails.
 */
public class MallHomeLoader implements Runnable {
    public MallHomeLoader(SelreLorMallActivity activity, boolean forceRefresh) {
        this.activity = activity;
        this.forceRefresh = forceRefresh;
    }

    final SelreLorMallActivity activity;
    final boolean forceRefresh;

    @Override
    public void run() {
        // The last keyword serves as both the request path and the cache key, so it is set before
        // either is read.
        SelreLorMallActivity.setLastKeyword(activity, "mall/home_v2.json");
        SelreLorMallActivity.getParamMap(activity).put("path", SelreLorMallActivity.getLastKeyword(activity));
        SelreLorMallActivity.getParamMap(activity).put("appfirstinstall", Constant.APPFIRSTINSTALL_VALUE);
        // A new list on each run keeps entries from an earlier load out of this one.
        SelreLorMallActivity.setSecondaryList(activity, new ArrayList());
        int result = SelreLorConnective
                .GetRequestAndParseByMemCache(activity, SelreLorMallActivity.getLastKeyword(activity),
                        SelreLorMallActivity.getParamMap(activity), Constant.selreLorMallHandler,
                        SelreLorMallActivity.getSecondaryList(activity), forceRefresh, 216000L, false);
        // Both the retry and the reporting happen only while the activity has a handler and is not
        // finishing; otherwise the first result is dropped with no retry.
        if (activity.handler != null && activity != null && !activity.isFinishing()) {
            if (1 != result) {
                // Cleared so that the retry's parsed entries start again at index 0.
                SelreLorMallActivity.getSecondaryList(activity).clear();
                result = SelreLorConnective
                        .GetRequestAndParseByMemCache(activity, SelreLorMallActivity.getLastKeyword(activity),
                                SelreLorMallActivity.getParamMap(activity), Constant.selreLorMallHandler,
                                SelreLorMallActivity.getSecondaryList(activity), true, 216000L, true);
            }
            if (result == 1) {
                // The first parsed entry replaces the shared Constant.selreLorMallHandler, which
                // MallHandler checks on 222.
                if (SelreLorMallActivity.getSecondaryList(activity).size() > 0)
                    Constant.selreLorMallHandler = (SelreLorMallHandler) SelreLorMallActivity
                            .getSecondaryList(activity).get(0);
                // m_sMessage is taken from the server reply even on success. The nested result
                // field, not the request code, then picks the message: a request result of 1 with
                // a server result of 0 sends 333.
                activity.m_sMessage = Constant.selreLorMallHandler.message;
                if (Constant.selreLorMallHandler.result == 1) {
                    activity.handler.sendEmptyMessage(222);
                    return;
                } else {
                    activity.handler.sendEmptyMessage(333);
                    return;
                }
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
                activity.handler.sendEmptyMessage(444);
                return;
            }
        }
    }
}
