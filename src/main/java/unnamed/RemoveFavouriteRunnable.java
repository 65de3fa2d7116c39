/*
 * Posts a request to remove one product from favourites and reports to ProductDetailsActivity
 * through its handler: message 9 on success, 2 when the server result is not 1, and 3 with a
 * prompt text when the request fails.
 */
package unnamed;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/** 从心愿单删除 商品 */
public class RemoveFavouriteRunnable implements Runnable {

    final ProductDetailsActivity activity;
    final String productId;

    public RemoveFavouriteRunnable(ProductDetailsActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("product_id", productId);
        // The reply is parsed into addFavouritehandler, the same object the add request uses, so
        // its message and result reflect whichever of the two ran last.
        int ret = SelreLorConnective.PostRequestAndParse(activity, "like/remove_product.json", params, activity.addFavouritehandler);
        if (activity.handle != null && activity != null && !activity.isFinishing()) {
            if (ret == 1) {
                activity.m_sMessage = activity.addFavouritehandler.message;
                if (activity.addFavouritehandler.result == 1) {
                    activity.handle.sendMessage(activity.handle
                            .obtainMessage(9));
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
