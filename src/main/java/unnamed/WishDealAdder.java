/*
 * Worker-thread task started by SpecialTimeAdapter.addWishDeal: it posts one wish-list entry and
 * lets adapter.wishHandler parse the reply. A failed request sends message 3 with a prompt text. A
 * parsed reply sends message 1 with requestType 4 when wishHandler.result is 1, and message 2
 * otherwise.
 */
package unnamed;

import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

class WishDealAdder implements Runnable {
    WishDealAdder(final SpecialTimeAdapter adapter, final String itemId, final String sku, final int amount) {
        super();
        this.adapter = adapter;
        this.itemId = itemId;
        this.sku = sku;
        this.amount = amount;
    }

    @Override
    public void run() {
        Map params = new HashMap();
        params.put("Path", "wishdeal/add.json");
        // Joined as itemId,sku,amount. From onBuyClick that is the spec name, the product id and
        // 1, giving for example "S,12345,1".
        params.put("items", new StringBuilder().append(itemId).append(",").append(sku).append(",").append(amount).toString());
        int ret = SelreLorConnective.PostRequestAndParse(adapter.activity, "wishdeal/add.json", params, adapter.wishHandler);
        if (adapter.resultHandler != null && adapter.activity != null && !adapter.activity.isFinishing()) {
            if (ret == 1) {
                // promptMessage takes the server's message whether or not the add succeeded.
                adapter.promptMessage = adapter.wishHandler.message;
                if (adapter.wishHandler.result == 1) {
                    adapter.requestType = 4;
                    adapter.resultHandler.sendMessage(adapter.resultHandler.obtainMessage(1));
                } else {
                    adapter.resultHandler.sendMessage(adapter.resultHandler.obtainMessage(2));
                }
            } else {
                adapter.promptMessage = SelreLorConnective.getPromptMsg(ret);
                adapter.resultHandler.sendMessage(adapter.resultHandler.obtainMessage(3));
            }
        }
    }

    final int amount;
    final String itemId;
    final SpecialTimeAdapter adapter;
    final String sku;
}
