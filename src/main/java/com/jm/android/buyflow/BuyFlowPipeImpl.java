/*
 * Serves BuyFlowPipe for other modules: it forwards ad and cart requests to ShopCartApi, opens the
 * largess dialog, and passes click-group keys to the ShopCarStateManager singleton. It also keeps
 * an unselected-goods record in the private "shopcart_choose" preferences under "unselect", as a
 * JSON object mapping each group key to a list of item keys. goodsAddedToShopcar reads that record
 * through getGroupUnselectGoods, removes the newly added items and writes it back.
 */
package com.jm.android.buyflow;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.dialog.shopcar.ShopCarLargessDialog;
import com.jm.android.buyflow.manager.ShopCarStateManager;
import com.jm.android.buyflow.network.ShopCartApi;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.protocol.pipe.BuyFlowPipe;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeHttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyFlowPipeImpl implements BuyFlowPipe {
    @Override
    public void requestNewAd(Context context, String addPage, PipeCallback callback) {
        // The PipeCallback is wrapped so ShopCartApi can report through its own ResultListener
        // type; what the trailing true does is decided inside ShopCartApi.
        ShopCartApi.getAdPositionWithSource(context, addPage, new PipeCallbackAdapter(callback), true);
    }

    @Override
    public void updateShopcarQuantity(final Context context, HashMap<String, String> params) {
        // Success and failure data are both cast to ShowShopCarData, so showCart must deliver that
        // type here or the callback throws ClassCastException.
        ShopCartApi.showCart(context, params, new ResultListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                updateCartBadge((ShowShopCarData) data);
            }

            @Override
            public void onFail(ApiResponseData data) {
                onFailData((ShowShopCarData) data);
            }

            @Override
            public void onError(ResultListener.ApiError error) {
            }

            public void updateCartBadge(ShowShopCarData responseData) {
                // Only success updates the stored cart count; failures and errors leave it as it
                // was.
                int totalNum = responseData.getTotalCountExcludeExpiredGoods();
                CommonUtils2.setShopCartNum(context, totalNum);
            }

            public void onFailData(ShowShopCarData responseData) {

            }
        });

    }

    @Override
    public void showShopCartSaleDialog(Context context, String unSelect, String ruleId, String ruleItemId) {
        ShopCarLargessDialog dialog = new ShopCarLargessDialog(context, unSelect, ruleId, ruleItemId);
        dialog.show();
    }

    @Override
    public void setClickGroupUnselectGoods(String itemKeys) {
        ShopCarStateManager.getInstance().setClickGroupUnselectGoods(itemKeys);
    }

    @Override
    public String getClickGroupUnselectGoods() {
        return ShopCarStateManager.getInstance().getClickGroupUnselectGoods();
    }

    @Override
    public void goodsAddedToShopcar(Context context, List<String> itemKeyList) {
        // A null or empty list returns before the preferences are read, so nothing is written.
        if (itemKeyList == null || itemKeyList.size() == 0) {
            return;
        }
        Map<String, List<String>> unSelect = null;
        String groupUnselectGoodsStr = getGroupUnselectGoods(context);
        // If parsing throws, or a JSON array fails the Map cast, the exception is swallowed and
        // unSelect stays null. Nothing is then written, not even the per-item removals.
        try {
            unSelect = (Map) JSON.parse(groupUnselectGoodsStr);
        } catch (Exception ignore) {
        }
        if (unSelect != null) {
            // The file name must match the one read in
            // getGroupUnselectGoods.
            SharedPreferences preferences = context.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            for (String itemKey : itemKeyList) {
                // Each added item also loses its own preference entry, keyed by the item key, in
                // the same editor.
                editor.remove(itemKey);
                // Drop the item from the first group holding it; break right after so the key set is not iterated after removal.
                for (String key : unSelect.keySet()) {
                    List<String> goodsList = unSelect.get(key);
                    if (goodsList != null && goodsList.remove(itemKey)) {
                        if (goodsList.size() == 0) {
                            unSelect.remove(key);
                        }
                        break;
                    }
                }
            }
            // The pruned map is serialized, and all removals plus the new string go out in one
            // apply, which writes asynchronously. Example: stored {"g1":["a","b"],"g2":["c"]} with
            // items ["c","x"]: g2 becomes empty and is dropped, x matches no group, and
            // {"g1":["a","b"]} is stored.
            String jsonGoodsStr = JSON.toJSONString(unSelect);
            editor.putString("unselect", jsonGoodsStr);
            editor.apply();
        }
    }

    @Override
    public String getGroupUnselectGoods(Context context) {
        // Returns an empty string when nothing has been stored yet.
        return context.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE).getString("unselect", "");
    }

    /**
     * Turns ResultListener callbacks into PipeCallback calls. Success hands the raw response
     * source to parse, and onFail and onError both become onError with a PipeHttpException
     * carrying the code and message.
     */
    private static class PipeCallbackAdapter implements ResultListener {
        /**
         * Set once in the constructor; a null callback would throw on the first result.
         */
        PipeCallback callback;

        public PipeCallbackAdapter(PipeCallback pipeCallback) {
            callback = pipeCallback;
        }

        @Override
        public void onSuccess(ApiResponseData responseData) {
            callback.parse(responseData.source);
        }

        @Override
        public void onFail(ApiResponseData responseData) {
            callback.onError(new PipeHttpException(responseData.getCode(), responseData.getMessage()));
        }

        @Override
        public void onError(ResultListener.ApiError error) {
            callback.onError(new PipeHttpException(error.getCode(), error.getMessage()));
        }
    }
}
