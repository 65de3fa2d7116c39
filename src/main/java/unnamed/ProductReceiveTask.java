/*
 * Submits a claim for a won product in the background and reports back through the product
 * activity's handler. It fills the activity's shared param map with the product hash, the chosen
 * address id and the preferred delivery day, then sends the request. The parsed handler and its
 * message are stored on the activity, and codes 222, 666 and 444 are the ones MagicProductHandler
 * handles.
 */
package unnamed;

import com.jm.android.selrelor.MagicProductActivity;
import com.jm.android.selrelor.handler.MagicReceiveHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.List;

public class ProductReceiveTask implements Runnable {

    final MagicProductActivity activity;

    public ProductReceiveTask(MagicProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A fresh handler is placed on the activity for this request to parse into.
        activity.receiveHandler = new MagicReceiveHandler();
        // The request path is kept in the activity's deliveryType field and read back as the path
        // below.
        activity.deliveryType = "magic_box/receive.json";
        ((MagicProductActivity) activity).param.put("hash",
                MagicProductActivity.getProductHash(activity));
        ((MagicProductActivity) activity).param.put("address_id",
                activity.address.address_id);
        ((MagicProductActivity) activity).param.put("prefer_delivery_day",
                MagicProductActivity.getReceiveTypeName(activity));

        List<MagicReceiveHandler> list = new ArrayList<MagicReceiveHandler>();

        int iRet = SelreLorConnective.PostRequestAndParseByMemCache(activity,
                activity.deliveryType,
                ((MagicProductActivity) activity).param, activity.receiveHandler,
                list, false, 432000000L, false);

        // Results are dropped when the handler is absent or the activity is finishing.
        if (activity.handler != null && activity != null
                && !activity.isFinishing()) {
            if ((iRet == 1)) {
                if (list.size() > 0) {
                    activity.receiveHandler = list.get(0);
                }
                activity.m_sMessage = activity.receiveHandler.message;
                // Result 1 posts 222 and any other parsed result posts 666; a failed request posts
                // 444 with the prompt text for its return code.
                if (1 == activity.receiveHandler.result) {
                    activity.handler.sendMessage(
                            activity.handler.obtainMessage(222));

                } else {
                    activity.handler.sendMessage(
                            activity.handler.obtainMessage(666));
                }
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(iRet);
                activity.handler.sendMessage(
                        activity.handler.obtainMessage(444));
            }
        }
    }

}
