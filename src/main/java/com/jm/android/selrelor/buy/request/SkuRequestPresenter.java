/*
 * Requests stock and SKU data for one item with a GET to /api/v1/product/stock on the stock base
 * URL. SkuInfoHandler parses the response, and RequestSkuCallback passes it, with the params, to
 * the BuyCallback view.
 */
package com.jm.android.selrelor.buy.request;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.buy.model.CartItemParams;
import com.jm.android.selrelor.buy.callback.RequestSkuCallback;
import com.jm.android.selrelor.buy.listener.BuyCallback;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.LoginHelper;

import java.util.HashMap;

public class SkuRequestPresenter {

    private Context context;
    private BuyCallback view;

    public SkuRequestPresenter(Context context, BuyCallback view) {
        this.context = context;
        this.view = view;
        // A null view throws at construction, so requestSku never runs without one.
        if (view == null) {
            throw new RuntimeException("RequestSkuCallback.requestSkuView");
        }
    }

    public void requestSku(CartItemParams params){
        SelrelorLogManager.getInstance().info("RequestSkuPresenter --> ", "开始请求sku");

        // Login is checked before params, so a logged-out user is sent to login even when params
        // is null. Null params then return without a toast, while an empty item id shows one.
        if (!LoginHelper.isLoggedIn(context)) {
            LoginHelper.gotoLogin(context, false);
            return;
        }

        if(null==params){
            return;
        }

        String itemId = params.getItemId();
        if (TextUtils.isEmpty(itemId)) {
            UiUtils.showToast(context, "小美提示：抱歉，数据异常");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("item_id", itemId);
        // type is always put in the map, while sell_type is added only when it is non-empty.
        map.put("type", params.getType());
        String sellType = params.getSellType();
        if(!TextUtils.isEmpty(sellType)){
            map.put("sell_type", sellType);
        }


        RequestSkuCallback requestListener = new RequestSkuCallback(context, params,view);
        SkuInfoHandler skuInfoHandler = new SkuInfoHandler();

        // Unlike the cart and lottery calls, this base URL is used as is.
        new ApiBuilder(AppConfig.stockBaseUrl, "/api/v1/product/stock").setParams(map)
                .setNetResponse(skuInfoHandler)
                .setListener(requestListener)
                .setMethod(ApiTool.MethodType.GET).build().execute();
    }
}
