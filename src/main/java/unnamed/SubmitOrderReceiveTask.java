/*
 * Claims a discount product in the background and reports back through the order activity's
 * handler. It writes the path, product hash, address id and delivery text into the activity's
 * shared param map, then sends the request. On success it stores the returned data as the order id
 * and sets the bind-required flag. Codes 222, 666 and 444 are posted after the message is stored
 * in m_sMessage.
 */
package unnamed;

import com.jm.android.selrelor.MagicSpecialBuySubmitOrderActivity;
import com.jm.android.selrelor.handler.MagicReceiveHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderReceiveTask implements Runnable {

    final MagicSpecialBuySubmitOrderActivity activity;

    public SubmitOrderReceiveTask(MagicSpecialBuySubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A fresh handler is placed on the activity for this request to parse into.
        activity.receiveHandler = new MagicReceiveHandler();
        ((MagicSpecialBuySubmitOrderActivity) activity).param.put("path",
                "magic_box/receive.json");

        ((MagicSpecialBuySubmitOrderActivity) activity).param.put("hash",
                activity.hash);
        ((MagicSpecialBuySubmitOrderActivity) activity).param.put("address_id",
                MagicSpecialBuySubmitOrderActivity.getAddressObj(activity).address_id);
        ((MagicSpecialBuySubmitOrderActivity) activity).param.put("prefer_delivery_day",
                MagicSpecialBuySubmitOrderActivity.getDeliveryTypeText(activity));

        List<MagicReceiveHandler> list = new ArrayList<MagicReceiveHandler>();

        // The path goes into the param map under "path" and is also passed separately as the
        // request path.
        int iRet = SelreLorConnective.PostRequestAndParseByMemCache(activity,
                "magic_box/receive.json",
                ((MagicSpecialBuySubmitOrderActivity) activity).param, activity.receiveHandler,
                list, false, 432000000L, false);

        if (MagicSpecialBuySubmitOrderActivity.getHandler(activity) != null
                && activity != null && !activity.isFinishing()) {
            if ((iRet == 1)) {
                if (list.size() > 0) {
                    activity.receiveHandler = list.get(0);
                }
                this.activity.m_sMessage = this.activity.receiveHandler.message;
                if (1 == activity.receiveHandler.result) {
                    // The data field of the response is stored as the activity's order id.
                    MagicSpecialBuySubmitOrderActivity.setOrderId(activity,
                            activity.receiveHandler.data);

                    MagicSpecialBuySubmitOrderActivity.getHandler(activity).sendMessage(
                            MagicSpecialBuySubmitOrderActivity.getHandler(activity).obtainMessage(222));
                    // The bind-required flag becomes true only on a successful result and false
                    // only on a failed request; a parsed result other than 1 leaves it unchanged.
                    MagicSpecialBuySubmitOrderActivity.setBindRequired(activity, true);
                } else {
                    MagicSpecialBuySubmitOrderActivity.getHandler(activity).sendMessage(
                            MagicSpecialBuySubmitOrderActivity.getHandler(activity).obtainMessage(666));
                }
            } else {
                // A failed request clears the bind-required flag before the prompt message is
                // stored and code 444 is posted.
                MagicSpecialBuySubmitOrderActivity.setBindRequired(activity, false);
                activity.m_sMessage = SelreLorConnective.getPromptMsg(iRet);
                MagicSpecialBuySubmitOrderActivity.getHandler(activity).sendMessage(
                        MagicSpecialBuySubmitOrderActivity.getHandler(activity).obtainMessage(444));
            }
        }
    }

}
