/*
 * Asks whether the deal given by hashId is already in the user's wish list and reports to
 * ProductDetailsActivity: message 5 when the parsed result is 1, message 6 otherwise.
 */
package unnamed;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/** 查询是否已加入wish单 */
public class IsWishedRunnable implements Runnable {

    final ProductDetailsActivity activity;
    final String hashId;

    public IsWishedRunnable(ProductDetailsActivity activity, String hashId) {
        this.activity = activity;
        this.hashId = hashId;
    }

    public void run() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The endpoint path is also sent as a Path parameter, the same way AddWishDealRunnable
        // does.
        paramsMap.put("Path", "wishdeal/is_wished.json");
        paramsMap.put("hash_id", hashId);
        int ret = SelreLorConnective.PostRequestAndParse(activity, "wishdeal/is_wished.json", paramsMap, activity.isWishedHandler);

        if (activity.handle != null && activity != null && !activity.isFinishing()) {
            if (ret == 1) {
                activity.m_sMessage = activity.isWishedHandler.message;
                if (activity.isWishedHandler.result == 1) {
                    activity.handle.sendMessage(activity.handle.obtainMessage(5));
                } else {
                    activity.handle.sendMessage(activity.handle.obtainMessage(6));
                }
            } else {
                // A failed request only stores the prompt text in m_sMessage; no handler message
                // is sent for it.
                activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
            }
        }
    }

}
