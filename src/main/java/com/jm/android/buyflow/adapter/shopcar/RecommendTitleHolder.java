/*
 * Renders the header above the recommendations. It shows up to two tabs, taken from titleMap keys
 * in the map's iteration order, and sends module-view analytics. When the adapter shows recommend
 * fields, the tabs are gray, non-clickable labels. Otherwise they work as a two-way switch: a tap
 * recolors both tabs and calls setRecommendModule on the adapter. The adapter's recommendLoaded
 * and recommendTitleDirty flags are shared state here; each is cleared after it triggers one
 * sensors view event.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.buyflow.bean.shopcar.RecommendTitleObj;
import com.jm.android.buyflow.views.shopcar.FloatingHeaderHelper;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statistics.EventStatistics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RecommendTitleHolder extends BaseShopCarHolder<RecommendTitleObj> {

    /**
     * Kept as fields so each tab's click listener can recolor the other tab as well.
     */
    private TextView firstTabView, secondTabView;

    public RecommendTitleHolder(Context context, ShopCarAdapter adapter) {
        super(context, R.layout.bf_shopcar_recommend_title, adapter);
    }

    @Override
    protected void renderContent() {
        // The title object is tagged under GROUP_KEY only in recommend-fields mode; otherwise null
        // replaces any stale group on a recycled view.
        itemView.setTag(FloatingHeaderHelper.GROUP_KEY, shopCarAdapter.isRecommendFieldsShow() ? dataItem : null);

        firstTabView = (TextView) findView(R.id.first_product_title);
        secondTabView = (TextView) findView(R.id.second_product_title);
        // Both tabs are hidden up front, so empty data or a single entry leaves no stale tab from
        // an earlier bind.
        firstTabView.setVisibility(View.GONE);
        secondTabView.setVisibility(View.GONE);
        if (dataItem == null || dataItem.isProductEmpty()) return;
        String lastKey = null;
        Iterator<String> iterator = dataItem.titleMap.keySet().iterator();
        // At most two keys are bound. After the loop, lastKey is the second key if there were two,
        // or the first if only one.
        for (int i = 0; i < 2 && iterator.hasNext(); i++) {
            lastKey = iterator.next();
            bindTab(lastKey, dataItem.titleMap.get(lastKey), i == 0);
        }
        // In recommend-fields mode, statistics use the last bound key; otherwise they use the
        // adapter's active module.
        sendTabStatistics(shopCarAdapter.isRecommendFieldsShow() ? lastKey : shopCarAdapter.recommendModule);
    }

    private void bindTab(final String module, String txt, final boolean isFirstTab) {
        // An empty key leaves its tab hidden, as set in renderContent.
        if (TextUtils.isEmpty(module) || contextRef.get() == null) return;
        TextView tabView = isFirstTab ? firstTabView : secondTabView;
        tabView.setVisibility(View.VISIBLE);
        tabView.setText(txt);
        final Resources resources = contextRef.get().getResources();
        if (shopCarAdapter.isRecommendFieldsShow()) {
            tabView.setTextColor(resources.getColor(R.color.selrelor_gray_3));
            tabView.setOnClickListener(null);
        } else {
            // The tab whose key equals the adapter's active module is shown in red; the other is
            // gray.
            tabView.setTextColor(resources.getColor(shopCarAdapter.recommendModule.equals(module) ?
                    R.color.bf_jumeired_fe4070 : R.color.selrelor_gray_6));
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already-active tab does nothing. The recoloring assumes exactly
                    // two tabs, one highlighted and one not.
                    if (!shopCarAdapter.recommendModule.equals(module)) {
                        //修改tab
                        firstTabView.setTextColor(resources.getColor(isFirstTab ? R.color.bf_jumeired_fe4070 : R.color.selrelor_gray_6));
                        secondTabView.setTextColor(resources.getColor(isFirstTab ? R.color.selrelor_gray_6 : R.color.bf_jumeired_fe4070));

                        shopCarAdapter.setRecommendModule(module);
                    }
                }
            });
        }
    }

    private void sendTabStatistics(String recommendModule) {
        if (contextRef.get() == null || TextUtils.isEmpty(recommendModule)) return;
        // Any value other than "v2", including "hot", takes the second event id and page name.
        String statisId = "v2".equals(recommendModule) ?
                "购物车大家还买了_模块展现PV" : "购物车今日备受欢迎_模块展现PV";
        EventStatistics.trackEventWithLabel(contextRef.get(), statisId, statisId);
        AnalyticsTracker.trackPageEnterWithAbTest("v2".equals(recommendModule) ?
                "shop_car_peoplebuy" : "shop_car_popular", "", "", "", System.currentTimeMillis(), "","");
        // The sensors event fires only for "v2" with recommendLoaded set, or "hot" with
        // recommendTitleDirty set. Clearing that flag afterwards limits it to once until the
        // adapter sets the flag again.
        boolean sendStatistic = ("v2".equals(recommendModule) && shopCarAdapter.recommendLoaded ||
                "hot".equals(recommendModule) && shopCarAdapter.recommendTitleDirty);
        if (sendStatistic) {
            Map<String, String> sp = new HashMap<>();
            sp.put("material_position", "hot".equals(recommendModule) ? "app_cart_recommend" :
                    "app_cart_otherbuy");
            sp.put("material_page", "cart_show");
            AnalyticsTracker.trackSensorsEvent("view_material", sp, contextRef.get());
            if ("hot".equals(recommendModule)) {
                shopCarAdapter.recommendTitleDirty = false;
            } else {
                shopCarAdapter.recommendLoaded = false;
            }
        }
    }
}
