/*
 * Performs the add-to-cart once a SKU is known. It checks item id and network, records the click,
 * then either opens a pay-center scheme for direct-pay and presale items or POSTs /cart/add.json.
 * For the POST it marks the matching cart as changed and builds request params from the raw map.
 * It then wires an AddCartCallback with the cart listener, the animation hook, the action
 * callback, and a result listener that records the eagle-eye result through AddActionProxy.
 */
package com.jm.android.selrelor.buy.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.buy.AddCartResponse;
import com.jm.android.selrelor.buy.model.AddCartParams;
import com.jm.android.selrelor.buy.listener.AddCartAnimCallback;
import com.jm.android.selrelor.buy.listener.AddShopcarListener;
import com.jm.android.selrelor.buy.presenter.callback.ActionListener;
import com.jm.android.selrelor.buy.presenter.callback.AddCartCallback;
import com.jm.android.selrelor.buy.presenter.callback.ResultListener;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AddCartRequester2 {

    private Context context;
    private AddCartAnimCallback animCallback;
    private AddShopcarListener shopcarListener;
    private ActionListener actionCallback;
    /**
     * Created with the same context; it sends both the click event and the result event for each
     * add.
     */
    private AddActionProxy proxy;

    public AddCartRequester2(Context context) {
        this.context = context;
        proxy = new AddActionProxy(context);
    }

    public void setShopcarListener(AddShopcarListener listener){
        shopcarListener = listener;
    }

    public void setAnimCallback(AddCartAnimCallback callback){
        this.animCallback = callback;
    }

    public AddCartRequester2 setActionCallback(ActionListener callback){
        this.actionCallback = callback;
        return this;
    }

    public void addToCart(final AddCartParams addCartParams) {
        // An empty item id stops with a toast before any tracking or network check.
        if (addCartParams == null || TextUtils.isEmpty(addCartParams.getItemId())) {
            ToastUtil.showToast(context,"小美提示：抱歉，数据异常");
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkError(context);
            return;
        }
        proxy.trackAddCartClick(addCartParams);
        // Items are sku,itemId,1, so quantity is fixed at 1 on both pay-center paths, unlike the
        // POST. Example: sku 9, item 5, sell type a, label b gives
        // items=9,5,1&sell_type=a&sell_label=b, and a null SKU becomes the text null.
        if (addCartParams.isDirectPay() && !addCartParams.isPreSell()) {
            Statistics.onEvent(context, "加入购物车总次数", "独立结算方案加入购物车次数");
            String sku = addCartParams.getSku();
            String items = sku + "," + addCartParams.getItemId() + ",1";
            String url = "jumeimall://page/paycenter/directpay?items=" + items + "&sell_type=" + addCartParams.getSellType()
                         + "&sell_label=" + addCartParams.getSellLabel();
            URLSchemeEngine.openScheme(context,url);
        } else if (addCartParams.isPreSell()) {
            String sku = addCartParams.getSku();
            String items = sku + "," + addCartParams.getItemId() + ",1";
            String url = "jumeimall://page/paycenter/directpay?items=" + items + "&confirm_type=presale" + "&sell_type="
                    + addCartParams.getSellType() + "&sell_label=" + addCartParams.getSellLabel();
            URLSchemeEngine.openScheme(context, url);
        } else {
            // A type containing global marks the global cart as changed, and any other or null
            // type marks the regular cart; both are set before the request is sent.
            if (addCartParams.getProType() != null && addCartParams.getProType().contains("global")) {
                ServerUrls.globalCartChanged = true;
            } else {
                ServerUrls.cartChanged = true;
            }
            final HashMap<String, String> params = new HashMap<>();
            Map<String, String> allParams = addCartParams.getParams();

            if (!TextUtils.isEmpty(addCartParams.getExtra())) {
                params.put("add_extra", addCartParams.getExtra());
            }

            String sellType = "";
            String sellLabel = "";
            // Every map entry is copied except sell_type and sell_label, which are sent below as
            // sellType and sellLabel and default to empty when absent. Entries named type or items
            // are overwritten by the values put afterwards.
            if (allParams != null) {
                Set<String> keySet = allParams.keySet();
                for (String key : keySet) {
                    String value = allParams.get(key);
                    if (TextUtils.equals(key, "sell_type")) {
                        sellType = value;
                    } else if (TextUtils.equals(key, "sell_label")) {
                        sellLabel = value;
                    } else {
                        params.put(key, value);
                    }
                }
            }
            // 可变参数
            params.put("type", addCartParams.getProType());
            // Example: sku 9, item 5, a chosen count of 2 gives items=9,5,2.
            params.put("items", addCartParams.getSku() + "," + addCartParams.getItemId() + "," + addCartParams.getQuantity());
            // setup_source is added only while the preference reports a first purchase.
            if (SelreLorPreference.getInstance(context).isFirstBuy()) {
                params.put("setup_source", SelreLorPreference.getInstance(context).getSetupSource());
            }
            //用户传来的sellType
            params.put("sellType", sellType);
            params.put("sellLabel", sellLabel);

            String path = "/cart/add.json";
            // This branch runs only when isPreSell is false, so the callback always gets false
            // here.
            AddCartCallback addCartCallback = new AddCartCallback(context, addCartParams.isPreSell(), path);
            //加购物车成功失败的结果回调
            addCartCallback.setCartListener(shopcarListener);
            // 增加开始动画
            addCartCallback.setAnimCallback(animCallback);
            addCartCallback.setActionCallback(actionCallback);
            // 鹰眼埋点
            addCartCallback.setResultListener(new ResultListener() {
                @Override
                public void onSuccess() {
                    proxy.trackAddCartResult(addCartParams, Statistics.Result.SUCC);
                }

                @Override
                public void onFailure() {
                    proxy.trackAddCartResult(addCartParams, Statistics.Result.ERORR);
                }
            });

            // The default mobile API base is switched from http to https before the POST is built
            // and executed.
            new ApiBuilder(ServerUrls.defaultMobileApiUrl
                                   .replace("http://", "https://"), path)
                    .setMethodType(ApiTool.MethodType.POST).setParams(params)
                    .setNetResponse(new AddCartResponse()).setListener(addCartCallback)
                    .build().execute();
        }
    }

}
