/*
 * Contract for shopping-cart operations: updating item quantities from a map, requesting an ad
 * whose result comes back through a PipeCallback, showing a sale dialog for a rule, and tracking
 * which gift-group goods are left unselected. The clicked group's item keys go through a setter
 * and getter pair, while getGroupUnselectGoods reads its value using a Context.
 */
package com.selrelor.protocol.pipe;

import android.content.Context;

import com.selrelor.protocol.pipe.core.Pipe;
import com.selrelor.protocol.pipe.core.PipeCallback;

import java.util.HashMap;
import java.util.List;

public interface BuyFlowPipe extends Pipe {

    void updateShopcarQuantity(Context context, HashMap<String, String> map);

    void requestNewAd(Context context, String yahooId, PipeCallback pipeCallback);

    void showShopCartSaleDialog(Context context, String unSelect, String ruleId, String ruleItemId);

    /** The item keys of the gift group the user last opened; null clears it. */
    void setClickGroupUnselectGoods(String itemKeys);

    String getClickGroupUnselectGoods();

    void goodsAddedToShopcar(Context context, List<String> itemKeyList);

    String getGroupUnselectGoods(Context context);
}
