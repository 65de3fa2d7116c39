/*
 * Handles a tap on a product row's recommend view. It logs a timed statistics event carrying the
 * dialog's room id, the user id and the product id. It then copies the item's fields into a
 * ProductsReqEntity and sends that entity through the adapter's shared entities list.
 */
package com.jm.android.jmav.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.entity.RecommendReq.ProductsReqEntity;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final XingDianSearchDataRsp.ProductItem item;

    ProductClickListener(ProductAdapter adapter, XingDianSearchDataRsp.ProductItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        StatUtils.sendTimedEvent2("c_event_button_promote_deal", "c_page_anchor_live", System.currentTimeMillis(),
                "room_id=" + adapter.dialog.roomId + "&uid=" + adapter.dialog.userId + "&product="+ item.product_id, "");
        ProductsReqEntity entity = new ProductsReqEntity();
        entity.recommendSource = "1";
        // The image URL string is parsed as JSON. If parsing fails, the trace is printed, image
        // stays unset, and the request is still sent.
        try {
            entity.image = JSON.parseObject(item.image_url_set.single.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        entity.itemId = item.item_id;
        entity.name = item.short_name;
        entity.price = item.selrelor_price;
        entity.productId = item.product_id;
        entity.cartType = item.type;
        entity.sellStatus = item.status;
        entity.type = "product";
        entity.marketPrice = item.market_price;
        entity.divideFlag = item.divideFlag;
        // "presale" maps to "pre", other non-empty values are copied as-is, and an empty value
        // leaves saleForms unset.
        if (!TextUtils.isEmpty(item.selling_forms)) {
            if(item.selling_forms.equals("presale")) {
                entity.saleForms = "pre";
            }else {
                entity.saleForms = item.selling_forms;
            }
        }
        entity.startTime = item.start_time;
        // endTime is set only when non-empty, while startTime is always copied.
        if(!TextUtils.isEmpty(item.end_time)){
            entity.endTime = item.end_time;
        }
        // Clearing first keeps the shared list to this single entity.
        adapter.entities.clear();
        adapter.entities.add(entity);
        adapter.recommendProducts(adapter.entities);
        NBSEventTraceEngine.onClickEventExit();
    }
}
