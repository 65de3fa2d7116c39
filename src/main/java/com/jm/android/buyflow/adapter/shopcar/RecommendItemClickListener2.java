/*
 * Handles taps in the cart's grid of recommended products. A tap is acted on only when the
 * position is inside the products list, the entry is not null and its type is non-empty. Click
 * statistics are then logged, with the event set chosen by whether source equals
 * shopCart_otherbuy. If the product has an item_url, the tap routes to that URL with tracking
 * query parameters appended. products is a raw list whose entries are cast to RecommendProduct.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.resources.AppResources;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
class RecommendItemClickListener2 implements AdapterView.OnItemClickListener {
    final RecommendHolder owner;
    /**
     * Entries must be RecommendProduct objects; the casts in onItemClick fail on anything else.
     */
    final List products;
    /**
     * Compared with shopCart_otherbuy to choose the event set, and also appended to the URL as
     * both selltype and pageflag.
     */
    final String source;
    final String fromId;

    RecommendItemClickListener2(final RecommendHolder owner,final List products,final String source,final String fromId) {
        this.owner = owner;
        this.products = products;
        this.source = source;
        this.fromId = fromId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The conditions short-circuit in this order: get() runs only for an index no larger than
        // the last one, and the cast runs only on a non-null entry. An entry with an empty type is
        // ignored.
        if (position <= products.size() - 1 &&
                products.get(position) != null &&
                !TextUtils.isEmpty(((RecommendProductObj.RecommendProduct) products.get(position)).type)) {
            RecommendProductObj.RecommendProduct product = (RecommendProductObj.RecommendProduct)products.get(position);
            boolean isForSecondRecommend = "shopCart_otherbuy".equals(source);
            Map<String, String> params = new HashMap<>();
            params.put("material_position", isForSecondRecommend? "app_cart_otherbuy" :"app_cart_recommend");
            params.put("material_page", "cart_show");
            params.put("material_id", product.item_id);
            params.put("material_name", product.product_name);
            // Order is reported one-based, so a tap on position 0 is logged as 1.
            params.put("material_order", String.valueOf(position + 1));
            StatisticsHelper.trackMapEvent("click_material", params, owner.contextRef.get());

            ArrayList typeList = new ArrayList();
            ArrayList idsList = new ArrayList();
            if (product != null) {
                typeList.add(product.type);
                idsList.add(product.item_id);
                // Builds productId=<item_id>. This is used as the timed event's label and, after a
                // pageflag prefix, as its extra.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("productId=").append(product.item_id);
                if (isForSecondRecommend) {
                    StatisticsHelper.trackEventWithCategory(owner.contextRef.get(), "购物车", "大家还买了点击量", "商品类型", "普通");
                    StatisticsHelper.trackEventWithCategory(owner.contextRef.get(), "购物车大家还买了_商品点击PV", "购物车大家还买了_商品点击PV", "点击位置", String.valueOf(position + 1));
                    StatisticsHelper.sendTimedEvent("click_product_recommend_buy", "shop_car", System.currentTimeMillis(), stringBuilder.toString(), "pageflag=shop_car_peoplebuy&" + stringBuilder.toString());
                } else {
                    StatisticsHelper.trackEventWithCategory(owner.contextRef.get(), "购物车", "今日最受欢迎商品", "点击位置", String.valueOf(position + 1));
                    StatisticsHelper.trackEventWithCategory(owner.contextRef.get(), "购物车今日备受欢迎_商品点击PV", "购物车今日备受欢迎_商品点击PV", "点击位置", String.valueOf(position + 1));
                    StatisticsHelper.sendTimedEvent("click_product_recommend_buy", "shop_car", System.currentTimeMillis(), stringBuilder.toString(), "pageflag=shop_car_popular&" + stringBuilder.toString());
                }
                StatisticsHelper.trackEvent(owner.contextRef.get(), "new_购物车_进商品详情");
                if (!TextUtils.isEmpty(product.item_url)) {
                    // Each parameter is appended as &name=value, so item_url must already hold a
                    // query string. Example: item_url x?id=1, fromId 7 and source s give
                    // x?id=1&frompage=shop_car&fromtype=gridview&fromid=7&selltype=s&sourcetype=<resource
                    // string>&pageflag=s&point=0&from_where_to_deal_detail=<fixed label>.
                    String url = new StringBuilder(product.item_url).append(String.format("&%s=%s", "frompage", "shop_car")).append(String.format("&%s=%s", "fromtype", "gridview")).append(String.format("&%s=%s", "fromid",
                            fromId)).append(String.format("&%s=%s", "selltype", source)).append(String.format("&%s=%s", "sourcetype", owner.contextRef.get().getString(AppResources.StringRes.shopcar_source_type))).append(String.format("&%s=%s", "pageflag",
                            source)).append(String.format("&%s=%s", "point", "0")).append(String.format("&%s=%s", "from_where_to_deal_detail", "大家还买了")).toString();
                    RouteBuilder.create(url).start(owner.contextRef.get());
                }
            }
        }
        // Reached whether or not the tap was acted on, which keeps it paired with the enter call.
        NBSEventTraceEngine.onItemClickExit();
    }
}
