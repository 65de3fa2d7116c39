/*
 * Worker-thread task started by SpecialTimeAdapter.checkLottery. It posts the product's hash_id to
 * the lottery stage endpoint and lets adapter.lotteryHandler parse the reply. It then hands the
 * outcome to adapter.resultHandler as a message, so the handler's thread can act on it.
 */
package unnamed;

import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

class LotteryStageLoader implements Runnable {
    LotteryStageLoader(final SpecialTimeAdapter adapter, final String hashId) {
        super();
        this.adapter = adapter;
        this.hashId = hashId;
    }

    @Override
    public void run() {
        Map params = new HashMap();
        params.put("hash_id", hashId);
        int ret = SelreLorConnective.PostRequestAndParse(adapter.activity, "lottery/user_lottery_stage.json", params, adapter.lotteryHandler);
        // Once the activity is null or finishing, the result is dropped and no message is sent.
        if (adapter.resultHandler != null && adapter.activity != null && !adapter.activity.isFinishing()) {
            if (ret == 1) {
                // requestType must be set before sending, because ResultHandler reads it to choose
                // its lottery branch for message 1.
                adapter.requestType = 3;
                adapter.resultHandler.sendMessage(adapter.resultHandler.obtainMessage(1));
            } else {
                adapter.promptMessage = SelreLorConnective.getPromptMsg(ret);
                adapter.resultHandler.sendMessage(adapter.resultHandler.obtainMessage(3));
            }
        }
    }

    final String hashId;
    final SpecialTimeAdapter adapter;
}
