/*
 * Sends tracking for add-to-cart and add-to-wish: a Sensors event when the add is requested, and
 * an eagle-eye event carrying the result. Click methods build a map of item, type, SKU and scheme.
 * Result methods build query-style strings from the params and the Statistics.Result name.
 * AddCartRequester2 calls trackAddCartClick before each add and registers trackAddCartResult as
 * the response's result listener.
 */
package com.jm.android.selrelor.buy.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.buy.model.AddCartParams;
import com.jm.android.selrelor.buy.model.AddWishParams;
import com.jm.android.selrelor.buy.model.EventKeys;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.LogManager;

import java.util.HashMap;
import java.util.Map;

public class AddActionProxy {

    private Context context;

    public AddActionProxy(Context context) {
        this.context = context;
        LogManager.getInstance().logInfo("AddActionProxy --> ", "启动加购动作代理");
    }

    void trackAddCartClick(AddCartParams addCartParams){
        LogManager.getInstance().logInfo("AddActionProxy --> ", "请求加购接口  神策埋点记录");
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("item_id", addCartParams.getItemId());
        paramsForSA.put("type", addCartParams.getProType());
        paramsForSA.put("selected_sku", addCartParams.getSku());
        paramsForSA.put("product_scheme", addCartParams.getProductScheme());
        Statistics.trackSensorsEvent("click_add_shopcar", paramsForSA, context);
    }

    /**
     * getParams must be non-null, or the first get throws. Example: item 12, type global, sku 34
     * gives item_id=12&type=global&sku=34&result=<name>&<event_attribute>; a missing
     * event_attribute appends the text null.
     */
    void trackAddCartResult(final AddCartParams addCartParams, final Statistics.Result result){
        LogManager.getInstance().logInfo("AddCartPresenter --> ", "加购执行完成  鹰眼埋点记录");
        final Map<String, String> allParams = addCartParams.getParams();
        //eagleEye 埋点信息
        final String attribute = allParams.get(EventKeys.eventAttribute);
        StringBuilder eventAttribute = new StringBuilder();
        eventAttribute.append("item_id=").append(addCartParams.getItemId());
        eventAttribute.append("&type=").append(addCartParams.getProType());
        eventAttribute.append("&sku=").append(addCartParams.getSku());
        eventAttribute.append("&result=").append(result.getName());
        eventAttribute.append("&").append(attribute);
        // The page flag comes from page_attribute, and a null or empty value is sent unchanged.
        // Example: coutuan with sell type x becomes coutuan&productId=12&pageflag=x&sell_type=x,
        // because pageflag does not contain sell_type.
        String pageFlag = allParams.get(EventKeys.pageAttribute);
        if (!TextUtils.isEmpty(pageFlag)) {
            if (pageFlag.contains("coutuan")) {
                pageFlag += "&productId=" + addCartParams.getItemId();
                pageFlag += "&pageflag=" + addCartParams.getSellType();
            }
            if (!pageFlag.contains("sell_type") && !TextUtils.isEmpty(addCartParams.getSellType())) {
                pageFlag += "&sell_type=" + addCartParams.getSellType();
            }
        }
        Statistics.sendEagleEyeEvent("add_to_cart", allParams.get(EventKeys.eventId),
                                     System.currentTimeMillis(), eventAttribute.toString(), pageFlag);
    }

    void trackAddWishClick(AddWishParams addWishParams){
        LogManager.getInstance().logInfo("AddActionProxy --> ", "请求加心愿单接口  神策埋点记录");
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("item_id", addWishParams.getItemId());
        paramsForSA.put("selected_sku", addWishParams.getSku());
        paramsForSA.put("product_scheme", addWishParams.getProductScheme());
        Statistics.trackSensorsEvent("click_add_wish", paramsForSA, context);
    }

    void trackAddWishResult(AddWishParams addWishParams, Statistics.Result result){
        LogManager.getInstance().logInfo("AddActionProxy --> ", "加心愿单执行完成  鹰眼埋点记录");
        // The page flag uses item_id plus sku, while the attribute string below uses itemId and
        // the result only.
        String pageFlag = "item_id=" + addWishParams.getItemId() + "&sku=" + addWishParams.getSku() + "&result=" + result.getName();
        Statistics.sendEagleEyeEvent("add_to_wish", addWishParams.getType(),
                                     System.currentTimeMillis(), "itemId=" + addWishParams.getItemId() + "&result=" + result.getName(),
                                     pageFlag);
    }

}
