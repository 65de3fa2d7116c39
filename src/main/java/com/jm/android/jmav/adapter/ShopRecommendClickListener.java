/*
 * Gates and sends a push for one shop item. When the host panel's hasRoom() returns false, it
 * shows a limit toast and stops. Otherwise it converts the item to a request entity and calls
 * AvApi.recommendProducts with a ShopRecommendCallback that holds this listener and the tapped
 * text view.
 */
package com.jm.android.jmav.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.entity.RecommendReq;
import com.jm.android.jmav.entity.RecommendReq.ProductsReqEntity;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class ShopRecommendClickListener implements View.OnClickListener {
    final ShopAdapter adapter;
    final TextView view;
    final XingDianSearchDataRsp.ProductItem item;

    ShopRecommendClickListener(ShopAdapter adapter, TextView view, XingDianSearchDataRsp.ProductItem item) {
        this.adapter = adapter;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!adapter.host.hasRoom()) {
            Toast.makeText(v.getContext(), "最多只能推送100件商品", Toast.LENGTH_SHORT).show();
            // The trace exit is called before the early return so every enter stays paired with an
            // exit.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        recommend(view, item);
        NBSEventTraceEngine.onClickEventExit();
    }

    private void recommend(TextView recomm, XingDianSearchDataRsp.ProductItem item) {
        // A fresh single-entity list per tap, unlike ProductAdapter's shared list.
        List<ProductsReqEntity> entities = new ArrayList<>();
        entities.add(RecommendReq.convertHostShopReq2RecommendReq(item));
        AvApi.recommendProducts(new ShopRecommendCallback(this, recomm), entities);
    }
}
