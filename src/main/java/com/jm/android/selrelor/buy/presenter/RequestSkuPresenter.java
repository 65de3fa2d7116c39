/*
 * Fetches stock and SKU data for one item and hands the reply to RequestSkuCallback.
 * RequestSkuCallback then decides between buying, adding to the wish list or entering a lottery.
 * The presenter GETs /Product/Stock with the item id, the product type and, when set, the sell
 * type. It refuses a null view at construction, and each request gets its own callback bound to
 * the same view.
 */
package com.jm.android.selrelor.buy.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.buy.model.AddCartParams;
import com.jm.android.selrelor.buy.callback.BuyView;
import com.jm.android.selrelor.buy.presenter.callback.RequestSkuCallback;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.tools.ToastUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.LogManager;

import java.util.HashMap;

/**
 * @Package com.jm.android.selrelor.buy.presenter
 * @Description: 获取sku
 */
public class RequestSkuPresenter {

    private Context context;
    private BuyView skuView;

    public RequestSkuPresenter(Context context, BuyView requestSkuView) {
        this.context = context;
        this.skuView = requestSkuView;

        // The view is assigned before this check, but the constructor still throws, so no
        // presenter exists with a null view.
        if (requestSkuView == null) {
            throw new RuntimeException("RequestSkuCallback.requestSkuView");
        }

    }

    public void requestSku(AddCartParams addCartParams) {
        LogManager.getInstance().logInfo("RequestSkuPresenter --> ", "开始请求sku");

        // Offline requests show only the network tip.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            NetworkUtils2.showNetworkTip(context, false);
        } else if (addCartParams != null) {
            // An empty item id cannot be queried, so a data error toast is shown instead.
            if (TextUtils.isEmpty(addCartParams.getItemId())) {
                ToastUtils.showToast(context, "小美提示：抱歉，数据异常");
            } else {
                String api = "/Product/Stock";
                String defaultUrl = ServerUrls.apiDefaultUrl;
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("item_id", addCartParams.getItemId());
                param.put("type", addCartParams.getProType());
                // The sell type is optional and is sent only when non-empty.
                if (!TextUtils.isEmpty(addCartParams.getSellType())) {
                    param.put("sell_type", addCartParams.getSellType());
                }
                // The callback keeps the same AddCartParams and may later set its sku.
                RequestSkuCallback requestSkuCallback = new RequestSkuCallback(context, addCartParams, skuView);
                SkuInfoHandler skuInfoHandler = new SkuInfoHandler();
                new ApiBuilder(defaultUrl, api).setParams(param).setNetResponse(skuInfoHandler).setParamListener(requestSkuCallback)
                        .setMethodType(ApiTool.MethodType.GET).build().signRequest();
            }
        }
    }
}
