/*
 * Sends the subscribe request for productId, with the reply parsed into activity.subscribeHandler.
 * The result goes to ProductDetailsActivity as message 1 on success, or as message 3 with a prompt
 * text on failure.
 */
package unnamed;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/** 预约商品 */
public class SubscribeRequestRunnable implements Runnable {
    final ProductDetailsActivity activity;
    final String productId;

    public SubscribeRequestRunnable(ProductDetailsActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    public void run() {
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("product_id", productId);
        int ret = SelreLorConnective.PostRequestAndParse(activity, "subscription/subscribe.json", paramsMap, activity.subscribeHandler);

        // 判断activity 对象是否被推回栈
        if (activity != null && activity.handle != null && !activity.isFinishing()) {
            if (ret == 1) {
                // requestCode 2 tells the handler that this message 1 is the subscribe reply, not
                // the lottery reply, which sets 3.
                activity.requestCode = 2;
                activity.handle.sendMessage(activity.handle.obtainMessage(1));
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
                activity.handle.sendMessage(activity.handle.obtainMessage(3));
            }
        }
    }
}
