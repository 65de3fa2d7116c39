/*
 * Waits until startup is pending and the project is initialized, then loads the home deals list
 * with up to 1000 rows and keeps the parsed result as the shared last-data instance. It saves the
 * shopping-cart count from that result into the user preferences. It then marks the alarm flag
 * ready whether or not the request succeeded.
 */
package unnamed;

import android.content.Context;

import com.jm.android.selrelor.SelreLorProject;
import com.jm.android.selrelor.handler.SpecialSellingHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialSellingTask implements Runnable {
    final SelreLorProject project;

    public SpecialSellingTask(SelreLorProject project) {
        this.project = project;
    }

    @Override
    public void run() {
        // Same 100 ms wait as AppSetupTask; an interrupt is logged and polling continues.
        while (true) {
            if (SelreLorProject.getStartupPending() && SelreLorProject.getInitialized()) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("rows_per_page", "1000");
        // A missing key reads as 0.
        final long app_first_succ_time = project.getSharedPreferences("httphead", Context.MODE_PRIVATE).getLong("app_first_succ_time", 0);
        // With the default of 0, or any stored time of 0 or more, is_first_open is "1"; "0" is
        // sent only for a stored negative value.
        if (app_first_succ_time > -1) {
            reqParams.put("is_first_open", "1");
        } else {
            reqParams.put("is_first_open", "0");
        }
        reqParams.put("appfirstinstall", Constant.APPFIRSTINSTALL_VALUE);
        SpecialSellingHandler handler = new SpecialSellingHandler();
        List<Object> arrayList = new ArrayList<Object>();
        // The cache flag is true and 216000 is passed as the cache argument; when arrayList comes
        // back non-empty, its first element is used as the parsed handler.
        int result = SelreLorConnective.GetRequestAndParseByMemCache(project, "deal/home_deals_v2.json", reqParams, handler, arrayList, true, 216000, false);
        if (1 == result) {
            if (arrayList.size() > 0) {
                SpecialSellingHandler.setInstanceForLastData((SpecialSellingHandler) arrayList.get(0));
            } else {
                SpecialSellingHandler.setInstanceForLastData(handler);
            }
            // The cart count is saved only when the response has page info; otherwise the stored
            // count is left as it was.
            if (SpecialSellingHandler.getInstanceForLastData().getResponseData().getSpecialGoodsPageInfo() != null) {
                project.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("KEY_SHOPCARTNUM", Integer.valueOf(SpecialSellingHandler.getInstanceForLastData().getResponseData().getSpecialGoodsPageInfo().getShopCartNum())).commit();
            }
        }
        // Reached whether the request succeeded or not, so anything waiting on the alarm flag is
        // not held back by a failed request.
        SelreLorProject.setAlarmReady(true);
    }
}
