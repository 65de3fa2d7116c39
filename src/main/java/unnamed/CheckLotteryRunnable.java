/*
 * Queries the user's lottery stage for the deal given by hashId. The reply is parsed into
 * activity.checkLotteryHandler, and the outcome goes back to ProductDetailsActivity as message 1
 * on success or message 3 with a prompt text on failure.
 */
package unnamed;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/** 查询用户抽奖阶段 */
public class CheckLotteryRunnable implements Runnable {
    final ProductDetailsActivity activity;
    final String hashId;

    public CheckLotteryRunnable(ProductDetailsActivity activity, String hashId) {
        this.activity = activity;
        this.hashId = hashId;
    }

    public void run() {
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("hash_id", hashId);
        int ret = SelreLorConnective.PostRequestAndParse(activity, "lottery/user_lottery_stage.json", paramsMap, activity.checkLotteryHandler);

        // 判断activity 对象是否被推回栈
        if (activity != null && activity.handle != null && !activity.isFinishing()) {
            if (ret == 1) {
                // Message 1 is shared with the subscribe request, which sets requestCode 2;
                // requestCode 3 marks this reply as the lottery one.
                activity.requestCode = 3;
                activity.handle.sendMessage(activity.handle.obtainMessage(1));
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
                activity.handle.sendMessage(activity.handle.obtainMessage(3));
            }
        }
    }
}
