/*
 * Sends the tracking events around cart and wish-list adds. trackAddCart and trackAddWish log a
 * click event with item id, sku and product scheme through Statistics.trackSensorsEvent. The two
 * result methods send a timed event through StatUtils whose strings carry the outcome label from
 * StatUtils.StatResult.
 */
package com.jm.android.selrelor.buy.request;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.buy.model.CartItemParams;
import com.jm.android.selrelor.buy.model.EventKeys;
import com.jm.android.selrelor.buy.model.WishItemParams;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.SelrelorLogManager;

import java.util.HashMap;
import java.util.Map;

public class AddActionProxy {
    /**
     * Used only for the click events; the timed events go through static StatUtils calls.
     */
    private Context context;

    public AddActionProxy(Context context) {
        this.context = context;
        SelrelorLogManager.getInstance().info("AddActionProxy --> ", "启动加购动作代理");

    }

    void trackAddCart(CartItemParams params) {
        SelrelorLogManager.getInstance().info("AddActionProxy --> ", "请求加购接口  神策埋点记录");
        Map<String, String> trackMap = new HashMap<>();
        trackMap.put("item_id", params.getItemId());
        trackMap.put("type", params.getType());
        trackMap.put("selected_sku", params.getSelectedSku());
        trackMap.put("product_scheme", params.getProductScheme());
        Statistics.trackSensorsEvent("click_add_shopcar", trackMap, context);

    }

    void trackAddCartResult(CartItemParams params, StatUtils.StatResult result) {
        SelrelorLogManager.getInstance().info("AddCartPresenter --> ", "加购执行完成  鹰眼埋点记录");
        // params must still hold the original map from addCart2, because the event id and the
        // event and page attributes are all read from it.
        Map<String, String> map = params.getParams();
        String eventAttribute = map.get(EventKeys.eventAttribute);
        StringBuilder sb = new StringBuilder();
        sb.append("item_id=").append(params.getItemId());
        sb.append("&type=").append(params.getType());
        sb.append("&sku=").append(params.getSelectedSku());
        sb.append("&result=").append(result.getLabel());
        // The event attribute is appended as one more query-style part, unchanged.
        sb.append("&").append(eventAttribute);
        String pageAtr = map.get(EventKeys.pageAttribute);
        // Example: page attribute "from=coutuan", item 123 and sell type "x" become
        // "from=coutuan&productId=123&pageflag=x&sell_type=x". An empty or missing attribute is
        // passed on unchanged.
        if (!TextUtils.isEmpty(pageAtr)) {
            if (pageAtr.contains("coutuan")) {
                pageAtr += "&productId=" + params.getItemId();
                pageAtr += "&pageflag=" + params.getSellType();
            }
            // sell_type is appended only once. It is skipped if the text already has it or if
            // there is no sell type.
            if (!pageAtr.contains("sell_type") && !TextUtils.isEmpty(params.getSellType())) {
                pageAtr += "&sell_type=" + params.getSellType();
            }
        }

        StatUtils.sendTimedEvent2("add_to_cart", map.get(EventKeys.eventId), System.currentTimeMillis(), sb.toString(),
                pageAtr
        );

    }

    void trackAddWish(WishItemParams params) {
        SelrelorLogManager.getInstance().info("AddActionProxy --> ", "请求加心愿单接口  神策埋点记录");
        Map<String, String> trackMap = new HashMap<>();
        trackMap.put("item_id", params.getItemId());
        trackMap.put("selected_sku", params.getSelectedSku());
        trackMap.put("product_scheme", params.getProductScheme());
        Statistics.trackSensorsEvent("click_add_wish", trackMap, context);
    }

    void trackAddWishResult(WishItemParams params, StatUtils.StatResult result) {
        SelrelorLogManager.getInstance().info("AddActionProxy --> ", "加心愿单执行完成  鹰眼埋点记录");
        StringBuilder sb = new StringBuilder();
        sb.append("item_id=").append(params.getItemId());
        sb.append("&sku=").append(params.getSelectedSku());
        sb.append("&result=").append(result.getLabel());
        // Here the page fills the slot that the cart result gives to the event id. The label is
        // the shorter itemId-and-result pair, and the fuller sb string goes in the last argument.
        StatUtils.sendTimedEvent2("add_to_wish", params.getPage(), System.currentTimeMillis(), "itemId=" + params.getItemId() + "&result=" + result.getLabel(),
                sb.toString()
        );
    }


}
