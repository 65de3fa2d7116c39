/*
 * Runs off the UI thread to fetch the activity deal list through SelreLorConnective's
 * memory-cached request, then reports the outcome to the activity's refresh handler as a message.
 * The first attempt honours forceRefresh, and any result other than 1 triggers a second attempt
 * with refresh forced and the last flag set to true. On success, the first parsed
 * ActiveListHandler becomes the shared last-data instance, or the activity's own deal handler does
 * when nothing was parsed. Three of that instance's fields are then copied into the activity
 * before message 111 carries the paging values. On failure, the prompt text for the result code is
 * stored as the keyword and message 444 is sent.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.jm.android.selrelor.ActiveListActivity;
import com.jm.android.selrelor.handler.ActiveListHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the activity deal data; reports 111 with the paging data on success
 * and 444 on failure.
 */
public class ActiveListLoader implements Runnable {
    public ActiveListLoader(ActiveListActivity activity, String label, boolean forceRefresh, String page, String sort) {
        this.activity = activity;
        this.label = label;
        this.forceRefresh = forceRefresh;
        this.page = page;
        this.sort = sort;
    }

    final ActiveListActivity activity;
    final String label;
    final boolean forceRefresh;
    final String page;
    final String sort;

    @Override
    public void run() {
        // The category key must be set first, because both the request path in the map and the
        // cache key passed below read it back.
        ActiveListActivity.setCategoryKey(activity, "activity/deal.json");
        Map localMap = new HashMap();
        localMap.put("path", ActiveListActivity.getCategoryKey(activity));
        localMap.put("label", label);
        List localList = new ArrayList();
        // A result of 1 is the success code that every branch below tests against.
        int result = SelreLorConnective.GetRequestAndParseByMemCache(activity, ActiveListActivity.getCategoryKey(activity), localMap, ActiveListActivity.getDealHandler(activity), localList, forceRefresh, 5L, false);
        if (1 != result) {
            // Cleared so that entries from the failed attempt are not mixed with those of the
            // retry.
            localList.clear();
            result = SelreLorConnective.GetRequestAndParseByMemCache(activity, ActiveListActivity.getCategoryKey(activity), localMap, ActiveListActivity.getDealHandler(activity), localList, true, 5L, true);
        }
        // Nothing is sent once the activity is finishing or has no refresh handler, so a result
        // that arrives after the screen closes is dropped.
        if (ActiveListActivity.getRefreshHandler(activity) != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                if (localList.size() > 0) {
                    ActiveListHandler.setInstanceForLastData((ActiveListHandler) localList.get(0));
                } else {
                    // With an empty result list, the deal handler passed to the request is used as
                    // the data source instead.
                    ActiveListHandler.setInstanceForLastData(ActiveListActivity.getDealHandler(activity));
                }
                ActiveListActivity.setKeyword(activity, ActiveListHandler.getInstanceForLastData().message);
                ActiveListActivity.setImageUrl(activity, ActiveListHandler.getInstanceForLastData().content_top);
                ActiveListActivity.setCurrentSort(activity, ActiveListHandler.getInstanceForLastData().image);
                Message localMessage = ActiveListActivity.getRefreshHandler(activity).obtainMessage();
                Bundle localBundle = new Bundle();
                localMessage.what = 111;
                localBundle.putString("page", page);
                // Rows per page is fixed at 10 whatever page is requested, so the receiver always
                // pages in steps of 10.
                localBundle.putString("rows_per_page", "10");
                localBundle.putString("sort", sort);
                localMessage.setData(localBundle);
                ActiveListActivity.getRefreshHandler(activity).sendMessage(localMessage);
                return;
            } else {
                ActiveListActivity.setKeyword(activity, SelreLorConnective.getPromptMsg(result));
                ActiveListActivity.getRefreshHandler(activity).sendMessage(ActiveListActivity.getRefreshHandler(activity).obtainMessage(444));
                return;
            }
        }
    }
}
