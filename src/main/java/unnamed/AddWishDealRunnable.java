/*
 * Posts one SKU to the wish-deal list and reports back to ProductDetailsActivity through its
 * handler: message 7 when the server result is 1, 2 otherwise, and 3 with a prompt text when the
 * request fails. The parsed reply lands in activity.addWishDealHandler, whose message is copied
 * into m_sMessage for the UI.
 */
package unnamed;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/** 添加wish单 */
public class AddWishDealRunnable implements Runnable {

    final ProductDetailsActivity activity;
    final String sku;
    final String extra;
    final int count;

    public AddWishDealRunnable(ProductDetailsActivity activity, String sku, String extra, int count) {
        this.activity = activity;
        this.sku = sku;
        this.extra = extra;
        this.count = count;
    }

    public void run() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("Path", "wishdeal/add.json");
        // items is one comma-joined triple, e.g. sku "A1", extra "P9" and count 1 give "A1,P9,1";
        // a null sku or extra becomes the text "null".
        paramsMap.put("items", sku + "," + extra + "," + count);
        int ret = SelreLorConnective.PostRequestAndParse(activity, "wishdeal/add.json", paramsMap,
                activity.addWishDealHandler);

        if (activity.handle != null && activity != null && !activity.isFinishing()) {
            if (ret == 1) {
                activity.m_sMessage = activity.addWishDealHandler.message;
                if (activity.addWishDealHandler.result == 1) {
                    activity.handle.sendMessage(activity.handle.obtainMessage(7));
                } else {
                    activity.handle.sendMessage(activity.handle.obtainMessage(2));
                }
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
                activity.handle.sendMessage(activity.handle.obtainMessage(3));
            }
        }
    }

}
