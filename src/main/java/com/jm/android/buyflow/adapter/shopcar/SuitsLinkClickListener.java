/*
 * Handles a tap on a suit's link. When the suit has a link and is a gift or search entry, it logs
 * a matching named event. It always logs click_material with the map built by SuitsViewHolder. It
 * then stores the parent group's selection status as JSON in the cart data manager and routes to
 * suit.link with the saved unselect string attached.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.bean.shopcar.SuitsBean;
import com.jm.android.buyflow.util.CartDataManager;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class SuitsLinkClickListener implements View.OnClickListener {
    final SuitsViewHolder adapter;
    final SuitsBean suit;
    /**
     * Both flags are computed by SuitsViewHolder from two different link prefixes, neither a
     * prefix of the other, so at most one of them is true.
     */
    final boolean isGift;
    final boolean isSearch;
    final Map statData;

    SuitsLinkClickListener(final SuitsViewHolder adapter,final SuitsBean suit,final boolean isGift,final boolean isSearch,final Map statData) {
        this.adapter = adapter;
        this.suit = suit;
        this.isGift = isGift;
        this.isSearch = isSearch;
        this.statData = statData;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!TextUtils.isEmpty(suit.link)) { // 是否有换购入口
            if (isGift) {
                // n_gift above zero picks the re-exchange event name; zero or below picks the
                // go-exchange one.
                StatisticsHelper.trackEvent(adapter.contextRef.get(), suit.n_gift > 0 ? "new_购物车_换购入口点击_重新换购":"new_购物车_换购入口点击_去换购");
            }
            else if (isSearch){ // 去凑单
                StatisticsHelper.trackEvent(adapter.contextRef.get(), "new_购物车_换购入口点击_去凑单");
            }
        }
        // Logged on every click, even when neither flag matched.
        StatisticsHelper.trackMapEvent("click_material", statData, adapter.contextRef.get());

        // 保存未选中的商品
        Map tmp = new HashMap<>();
        // The key is the parent's group_key and the value comes from getSelectStatusList(false,
        // true). SuitsViewHolder checks both parent and this list for null before attaching this
        // listener.
        tmp.put(suit.parent.group_key, suit.parent.getSelectStatusList(false, true));
        String unachievedPromotion = JSON.toJSONString(tmp);
        CartDataManager.getInstance().setUnSelect(unachievedPromotion);
        SharedPreferences sp = adapter.contextRef.get().getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
        // Read after setUnSelect has run; it falls back to an empty string when nothing is stored.
        String unselect = sp.getString("unselect","");

        Bundle bundle = new Bundle();
        bundle.putString("key_shopcar_unselect",unselect);
        RouteBuilder.create(suit.link).putExtras(bundle).start(adapter.contextRef.get());
        NBSEventTraceEngine.onClickEventExit();
    }
}
