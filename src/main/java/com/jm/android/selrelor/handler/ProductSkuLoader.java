/*
 * Starts asynchronous stock/SKU requests through StockApi and reports the outcome to an
 * OnJSONLoadListener. Each call creates a fresh handler and passes it to fetchStockForActivity
 * along with a LegacyDefaultRequestListener. The callbacks then judge success by whether that
 * handler's item_id is non-empty. Request errors always reach onLoadFailed with the error's
 * message.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.api.StockApi;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

/**
 * 读取商品sku列表
 */
public class ProductSkuLoader {

    /**
     * Shortcut for loadSkuBySellType with an empty sellType.
     */
    public static void loadSku(String status, SelreLorBaseActivity activity, final OnJSONLoadListener jsonLoadListener,
            String itemId, GOODS_TYPE type) {
        loadSkuBySellType(status, activity, jsonLoadListener, itemId, type, "");
    }

    public static void loadSkuBySellType(String status, SelreLorBaseActivity activity, final OnJSONLoadListener jsonLoadListener,
            String itemId, GOODS_TYPE goodsType, String sellType) {
        // The callbacks below capture this handler, so its item_id is what they inspect once the
        // request completes.
        final SkuInfoHandler skuInfohandler = new SkuInfoHandler();
        skuInfohandler.status = status;
        StockApi.fetchStockForActivity(activity, skuInfohandler, itemId, goodsType.toString(),
                false, new LegacyDefaultRequestListener(activity) {
                    @Override
                    public void onExSuccess(RequestResult data) {
                        String message = data.getRequestParams().getDefaultJsonData()
                                .getMessage();
                        // A successful response without an item_id is routed to onExFailed, which
                        // then reports the server message through onLoadMessage.
                        if (!TextUtils.isEmpty(skuInfohandler.item_id)) {
                            jsonLoadListener.onLoadSuccess(skuInfohandler);
                        } else {
                            onExFailed(data);
                        }
                    }

                    @Override
                    public void onExFailed(RequestResult data) {
                        String message = data.getRequestParams().getDefaultJsonData()
                                .getMessage();
                        // The failure message is reported only while item_id is still empty; if it
                        // is set, no listener method is called.
                        if (TextUtils.isEmpty(skuInfohandler.item_id)) {
                            jsonLoadListener.onLoadMessage(message);
                        }
                    }

                    @Override
                    public void onExError(JMNewError error) {
                        String message = error.getJMErrorMessage();
                        jsonLoadListener.onLoadFailed(message);
                    }
                }, sellType);
    }

    public static void loadCombinationSku(SelreLorBaseActivity activity,
            final OnJSONLoadListener jsonLoadListener, String itemId, String type,
                                          ProductInfo2.SettingAccountForms setting_accounts_forms) {
        final CombinationSkuInfoHandler combinationSkuInfoHandler = new CombinationSkuInfoHandler();
        combinationSkuInfoHandler.setting_account_forms = setting_accounts_forms;
        // The fifth argument is true here and false in loadSkuBySellType, and the sell type passed
        // is always empty.
        StockApi.fetchStockForActivity(activity, combinationSkuInfoHandler, itemId,
                type.toString(), true, new LegacyDefaultRequestListener(activity) {
                    @Override
                    public void onExSuccess(RequestResult data) {
                        String message = data.getRequestParams().getDefaultJsonData()
                                .getMessage();
                        // Unlike loadSkuBySellType, a success with an empty item_id calls no
                        // listener method at all.
                        if (!TextUtils.isEmpty(combinationSkuInfoHandler.item_id)) {
                            jsonLoadListener.onLoadSuccess(combinationSkuInfoHandler);
                        }
                    }

                    @Override
                    public void onExFailed(RequestResult data) {
                        String message = data.getRequestParams().getDefaultJsonData()
                                .getMessage();
                        // Same rule as in loadSkuBySellType: onLoadMessage fires only while
                        // item_id is empty.
                        if (TextUtils.isEmpty(combinationSkuInfoHandler.item_id)) {
                            jsonLoadListener.onLoadMessage(message);
                        }
                    }

                    @Override
                    public void onExError(JMNewError error) {
                        String message = error.getJMErrorMessage();
                        jsonLoadListener.onLoadFailed(message);
                    }
                }, "");
    }
}
