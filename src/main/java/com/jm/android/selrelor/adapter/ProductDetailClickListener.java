/*
 * Opens the product details screen for a hot-deals card after recording the click with the flag
 * false. The intent carries an id list and a type list, each holding one element taken from the
 * entity, or both empty when the entity is null. It also carries fixed source and sell labels and
 * a point of "0".
 */
package com.jm.android.selrelor.adapter;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

class ProductDetailClickListener implements View.OnClickListener {

    final HotDealsAdapter owner;
    final ActiveDealsEntity entity;

    ProductDetailClickListener(HotDealsAdapter owner, ActiveDealsEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.trackCardClick(entity, false);
        final Intent intent = new Intent(owner.activity, ProductDetailsActivity.class);
        intent.putExtra("from_where_to_deal_detail", "大家还买了");
        // The id list and the type list are filled together, so index 0 of each describes the same
        // item.
        final ArrayList list = new ArrayList();
        ArrayList<String> list2 = new ArrayList<>();
        if (entity != null) {
            list2.add(entity.type);
            list.add(entity.item_id);
        }
        intent.putExtra("idList", list);
        intent.putExtra("type", list2);
        intent.putExtra("point", "0");
        intent.putExtra("sourcetype", "首页热卖商品");
        intent.putExtra("selltype", "home");
        intent.putExtra("selllabel", "home_main");
        owner.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
