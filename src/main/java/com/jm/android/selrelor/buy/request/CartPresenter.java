/*
 * Validates an add-to-cart request and sends it down one of three paths: direct-pay and presell
 * items are routed to a pay-center deep link, and all others are posted to /cart/add.json. The
 * setters store listeners that addToCart later hands to an AddCartCallback, so they must be set
 * before addToCart for that call to use them. The AddActionProxy built in the constructor tracks
 * each attempt and, through CartAddCallback, each result.
 */
package com.jm.android.selrelor.buy.request;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.buy.AddCartResponse;
import com.jm.android.selrelor.buy.callback2.AnimationStarter;
import com.jm.android.selrelor.buy.callback2.WishCallback;
import com.jm.android.selrelor.buy.model.CartItemParams;
import com.jm.android.selrelor.buy.callback.AddCartCallback;
import com.jm.android.selrelor.buy.callback.StatusCallback;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.LoginHelper;

import java.util.HashMap;
import java.util.Map;

public class CartPresenter {
    private Context context;
    private AnimationStarter skuListener;
    AddActionProxy localCartStore;
    private WishCallback cartListener;
    private StatusCallback requestListener;

    public CartPresenter(Context context) {
        this.context = context;
        localCartStore = new AddActionProxy(context);
    }

    public void setCartListener(WishCallback cartListener) {
        this.cartListener = cartListener;
    }

    public void setSkuListener(AnimationStarter skuListener) {
        this.skuListener = skuListener;
    }

    public CartPresenter setRequestListener(StatusCallback requestListener) {
        this.requestListener = requestListener;
        return this;
    }

    public void addToCart(final CartItemParams params){

        // Null params or an empty item id stops here with a toast, before any login prompt or
        // tracking.
        if (null==params||TextUtils.isEmpty(params.getItemId())) {
            UiUtils.showToast(context, "小美提示：抱歉，数据异常");
            return;
        }

        if (!LoginHelper.isLoggedIn(context)) {
            LoginHelper.gotoLogin(context);
            return;
        }
        // Tracking runs before the branch, so direct-pay and presell routes are counted too,
        // though only the cart request below reports a result.
        localCartStore.trackAddCart(params);

        // A presell item always takes the second branch, even when direct pay is set. Both links
        // fix the quantity at 1: sku 123 and item 456 give items=123,456,1.
        if (params.isDirectPay()&&!params.isPresell()) {
            StatUtils.trackWithValue(context, "加入购物车总次数", "独立结算方案加入购物车次数");
            String items = params.getSelectedSku() + "," + params.getItemId()
                    + "," + "1";
            String str = "jumeimall://page/paycenter/directpay?items=" + items
                    + "&sell_type=" + params.getSellType() + "&sell_label=" + params.getSellLabel();
            UrlSchemeRouter
                    .route(context, str);
            return;
        }else if (params.isPresell()) {
            String items = params.getSelectedSku() + "," + params.getItemId()
                    + "," + "1";
            String str = "jumeimall://page/paycenter/directpay?items=" + items
                    + "&confirm_type=presale&sell_type=" + params.getSellType()
                    + "&sell_label=" + params.getSellLabel();
            UrlSchemeRouter
                    .route(context, str);
            return;
        }

        /**
         * 对于加入购物车的方法，type为全球购和特卖场，而且用的是同一套逻辑，只是传入的type不一而已
         */
        if (params.getType() != null && params.getType().contains("global")) {
            // A type such as global_deal sets the global flag; a null or any other type sets the
            // local one.
            AppConfig.isGlobalFlow = true;
        } else {
            AppConfig.isLocalFlow = true;
        }


        HashMap<String, String> map = new HashMap<>();
        Map<String, String> tempMap = params.getParams();
        // add_extra goes in first, so a same-named key from getParams overwrites it, while type
        // and items are put after the loop and so overwrite any same-named keys.
        if (!TextUtils.isEmpty(params.getPageTag())) {
            map.put("add_extra", params.getPageTag());
        }

        String sell_type = "";
        String sell_label = "";
        if (tempMap != null) {
            // sell_type 和 sell_label 不直接透传，改为 sellType / sellLabel 提交
            for (String key : tempMap.keySet()) {
                String value = tempMap.get(key);
                if (TextUtils.equals(key, "sell_type")) {
                    sell_type = value;
                } else if (TextUtils.equals(key, "sell_label")) {
                    sell_label = value;
                } else {
                    map.put(key, value);
                }
            }
        }
        map.put("type", params.getType());
        map.put("items", params.getSelectedSku() + "," + params.getItemId() + "," + params.getQuantity());

        if (AppPreferences.getInstance(context).isFirstBuy()) {
            map.put("setup_source", AppPreferences.getInstance(context).getSetupSource());
        }
        // When getParams has no sell_type or sell_label, these are sent as empty strings.
        map.put("sellType", sell_type);
        map.put("sellLabel", sell_label);

        // This local listener shadows the StatusCallback field, which is why the next lines reach
        // the field through this.
        AddCartCallback requestListener = new AddCartCallback(context, params.isPresell(), "/cart/add.json");
        requestListener.setCartViewCallback(cartListener);
        requestListener.setAnimationCallback(skuListener);
        requestListener.setStatusCallback(this.requestListener);
        requestListener.setResultCallback(new CartAddCallback(this, params));

        // The base URL is switched from http to https before the POST, and the response is parsed
        // by AddCartResponse.
        new ApiBuilder(AppConfig.baseUrl.replace("http://", "https://"), "/cart/add.json")
                .setMethod(ApiTool.MethodType.POST).setParams(map).setNetResponse(new AddCartResponse())
                .setListener(requestListener).build().execute();
    }
}
