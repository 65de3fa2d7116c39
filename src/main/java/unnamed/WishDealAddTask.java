package unnamed;

import android.os.Message;

import com.jm.android.selrelor.PraiseActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/**
 * Background job that adds one item to the wish list for the praise screen. It posts the item
 * triple to the wish deal endpoint, with the activity's add-wish handler parsing the reply. It
 * then sends 7 on a parsed result of 1, 333 on any other result, or 444 with a prompt after a
 * network failure.
 */
public class WishDealAddTask implements Runnable {
    final PraiseActivity activity;
    final String itemId;
    final String itemSku;
    final int quantity;

    public WishDealAddTask(PraiseActivity act, String itemId, String itemSku, int quantity) {
        this.activity = act;
        this.itemId = itemId;
        this.itemSku = itemSku;
        this.quantity = quantity;
    }

    public void run() {
        Message message;
        Map<String, String> map = new HashMap<String, String>();
        map.put("Path", "wishdeal/add.json");
        // items joins id, sku and quantity with commas. For example, "12", "34" and 1 become
        // "12,34,1".
        map.put("items", itemId + "," + itemSku + "," + quantity);
        int b = SelreLorConnective.PostRequestAndParse(activity, "wishdeal/add.json", map,
                PraiseActivity.getAddWishHandler(activity));
        // This check follows the blocking request, so a finished screen gets no message.
        if (PraiseActivity.getHandler(activity) != null && activity != null && !activity.isFinishing()) {
            if (b == 1) {
                // The server's message is stored whether the result is success or refusal.
                activity.m_sMessage = PraiseActivity.getAddWishHandler(activity).message;
                if (PraiseActivity.getAddWishHandler(activity).result == 1)// 新加入心愿单成功
                {
                    message = PraiseActivity.getHandler(activity).obtainMessage(7);
                    PraiseActivity.getHandler(activity).sendMessage(message);
                } else// 心愿单请求失败
                {
                    message = PraiseActivity.getHandler(activity).obtainMessage(333);
                    PraiseActivity.getHandler(activity).sendMessage(message);
                }
            } else// 网络请求出现错误
            {
                // The prompt text is set before 444 is sent so the receiver can display it.
                activity.m_sMessage = SelreLorConnective.getPromptMsg(b);
                message = PraiseActivity.getHandler(activity).obtainMessage(444);
                PraiseActivity.getHandler(activity).sendMessage(message);
            }
        }
    }
}
