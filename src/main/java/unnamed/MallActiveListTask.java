/*
 * Loads the mall activity list for one label, first with the caller's cache setting, then once
 * more with the cache forced on and the last flag set if the first try fails. On success it
 * publishes the parsed keyword, image URL and sort to the activity and asks its refresh handler to
 * load the given page. On failure it stores a prompt text as the keyword and sends message 444.
 * The parsed handler is kept as a shared last-data instance.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.jm.android.selrelor.ActiveListActivity;
import com.jm.android.selrelor.handler.MallActiveListHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallActiveListTask implements Runnable {
    final ActiveListActivity activity;
    final String label;
    final boolean useCache;
    final String page;
    final String sort;

    public MallActiveListTask(ActiveListActivity activity, String label, boolean useCache, String page, String sort) {
        this.activity = activity;
        this.label = label;
        this.useCache = useCache;
        this.page = page;
        this.sort = sort;
    }

    @Override
    public void run() {
        // The category key is written first because both the path parameter and the request key
        // are read back from the activity.
        ActiveListActivity.setCategoryKey(activity, "activity/mall.json");
        Map<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("path", ActiveListActivity.getCategoryKey(activity));
        reqParams.put("label", label);
        List<Object> arrayList = new ArrayList<Object>();
        // When this call fills arrayList, its first element is read as a MallActiveListHandler
        // below; otherwise the activity's mall handler holds the parsed data.
        int result = SelreLorConnective.GetRequestAndParseByMemCache(activity, ActiveListActivity.getCategoryKey(activity), reqParams, ActiveListActivity.getMallHandler(activity), arrayList, useCache, 5, false);
        if (1 != result) {
            // Cleared so nothing from the first attempt is left in the list for the retry.
            arrayList.clear();
            result = SelreLorConnective.GetRequestAndParseByMemCache(activity, ActiveListActivity.getCategoryKey(activity), reqParams, ActiveListActivity.getMallHandler(activity), arrayList, true, 5, true);
        }
        // Returns without notifying anything if the refresh handler is gone or the activity is
        // finishing.
        if (ActiveListActivity.getRefreshHandler(activity) == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (1 == result) {
            if (arrayList.size() > 0) {
                // Last data comes from the list when it has entries, else from the activity's own
                // handler; the three fields below are then read from this shared instance.
                MallActiveListHandler.setInstanceForLastData((MallActiveListHandler) arrayList.get(0));
            } else {
                MallActiveListHandler.setInstanceForLastData(ActiveListActivity.getMallHandler(activity));
            }
            ActiveListActivity.setKeyword(activity, MallActiveListHandler.getInstanceForLastData().message);
            ActiveListActivity.setImageUrl(activity, MallActiveListHandler.getInstanceForLastData().content_top);
            ActiveListActivity.setCurrentSort(activity, MallActiveListHandler.getInstanceForLastData().image);
            Message msg2 = ActiveListActivity.getRefreshHandler(activity).obtainMessage();
            Bundle bundle = new Bundle();
            // Message 222 carries the page, a fixed page size of 10 and the sort in its bundle.
            msg2.what = 222;
            bundle.putString("page", page);
            bundle.putString("rows_per_page", "10");
            bundle.putString("sort", sort);
            msg2.setData(bundle);
            ActiveListActivity.getRefreshHandler(activity).sendMessage(msg2);
        } else {
            // getPromptMsg turns the failure code into text that is stored as the keyword.
            ActiveListActivity.setKeyword(activity, SelreLorConnective.getPromptMsg(result));
            ActiveListActivity.getRefreshHandler(activity).sendMessage(ActiveListActivity.getRefreshHandler(activity).obtainMessage(444));
        }
    }
}
