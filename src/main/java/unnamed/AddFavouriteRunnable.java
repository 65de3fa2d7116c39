/*
 * Posts a request to add one product to the user's favourites and reports the outcome to
 * ProductDetailsActivity through its handler. The reply is parsed into
 * activity.addFavouritehandler, whose message is copied into m_sMessage; the handler then gets
 * message 8 on success, 2 when the server result is not 1, or 3 with a prompt text when the
 * request itself fails.
 */
package unnamed;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/** 添加商品到心愿单  */
public class AddFavouriteRunnable implements Runnable {

    final ProductDetailsActivity activity;
    final String productId;

    public AddFavouriteRunnable(ProductDetailsActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("product_id", productId);
        // A ret of 1 means the call and parse went through; any other value is a status code
        // turned into text by getPromptMsg.
        int ret = SelreLorConnective.PostRequestAndParse(activity, "like/add_product.json", params, activity.addFavouritehandler);
        // Results are dropped once the activity is finishing or has no handler, so a closed page
        // gets no message.
        if (activity.handle != null && activity != null && !activity.isFinishing()) {
            if (ret == 1) {
                activity.m_sMessage = activity.addFavouritehandler.message;
                if (activity.addFavouritehandler.result == 1) {
                    activity.handle.sendMessage(activity.handle
                            .obtainMessage(8));
                } else {
                    activity.handle.sendMessage(activity.handle
                            .obtainMessage(2));
                }
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
                activity.handle.sendMessage(activity.handle
                        .obtainMessage(3));
            }
        }

    }

}
