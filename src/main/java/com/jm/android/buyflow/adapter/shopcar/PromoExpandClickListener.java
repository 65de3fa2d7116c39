/*
 * Toggles the expanded flag on the holder's bound data and applies the new state to the promotion
 * rows. Collapsed shows at most two rows and expanded shows all of them. The arrow icon and the
 * logged events follow the new state.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.resources.AppResources;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PromoExpandClickListener implements View.OnClickListener {
    final CartItemViewHolder adapter;
    final ImageView arrow;

    PromoExpandClickListener(final CartItemViewHolder adapter,final ImageView arrow) {
        this.adapter = adapter;
        this.arrow = arrow;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        final int MAX_SHOW_COUNT = 2;
        // The flag is flipped first, so every later check in this method reads the new state.
        adapter.data.isExpanded = !adapter.data.isExpanded;
        LinearLayout promoList = (LinearLayout)adapter.findView(AppResources.IdRes.promo_sale_container);
        int promoCount = adapter.data.promo_sale.size();
        // 收起时最多显示2行
        int tagCount = promoCount > MAX_SHOW_COUNT ? (adapter.data.isExpanded ? promoCount:MAX_SHOW_COUNT) : promoCount;
        // Iterates the container's children, so visibility is set by child index against tagCount
        // whatever the child count is.
        for(int i=0; i < promoList.getChildCount(); i++) {
            promoList.getChildAt(i).setVisibility(i < tagCount ? View.VISIBLE : View.GONE);
        }
        arrow.setImageResource(adapter.data.isExpanded ? AppResources.DrawableIds.promo_arrow_expanded : AppResources.DrawableIds.promo_arrow_collapsed);
        StatisticsHelper.trackEventWithValue(adapter.contextRef.get(), "购物车", adapter.data.isExpanded ? "促销规则展开点击量":"促销规则收起点击量");
        StatisticsHelper.trackEvent(adapter.contextRef.get(), adapter.data.isExpanded ? "new_促销展示_展开" : "new_促销展示_折叠");
        NBSEventTraceEngine.onClickEventExit();
    }
}
