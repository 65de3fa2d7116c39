/*
 * Opens a promotion's page from the cart. It logs click_material with fixed promotion parameters
 * and a named event. Then it reads the saved unselect string from the shopcart_choose preferences
 * and passes it to the routed page as key_shopcar_unselect.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class PromoSaleClickListener implements View.OnClickListener {
    final CartItemViewHolder adapter;
    final CartItemsBean.PromoSaleBean promoSale;

    PromoSaleClickListener(final CartItemViewHolder adapter,final CartItemsBean.PromoSaleBean promoSale) {
        this.adapter = adapter;
        this.promoSale = promoSale;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Map param = new HashMap();
        param.put("type", "promotion");
        param.put("material_page", "cart_show");
        param.put("material_position", "app_cart_product");
        StatisticsHelper.trackMapEvent("click_material", param, adapter.contextRef.get());
        StatisticsHelper.trackEvent(adapter.contextRef.get(), "new_购物车_促销凑单点击");
        SharedPreferences sp = adapter.contextRef.get().getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
        // Defaults to an empty string when nothing has been stored, so the extra is still put into
        // the bundle.
        String unselect = sp.getString("unselect","");
        Bundle bundle = new Bundle();
        bundle.putString("key_shopcar_unselect", unselect);
        // promoSale.url is routed as given. The bundle is attached before start so the opened page
        // receives it.
        RouteBuilder.create(promoSale.url).putExtras(bundle).start(adapter.contextRef.get());
        NBSEventTraceEngine.onClickEventExit();
    }

}
