/*
 * Click handler for the add-to-cart button on a recommended-product row. It records statistics,
 * then starts the add flow through ShopCarRecommendAdapter.startAddToCart, passing the row's
 * product image view, whose tag holds the product. The adapter's otherBuy flag picks the event
 * names and material_position values. The whole click runs between NBSEventTraceEngine enter and
 * exit calls.
 */
package com.jm.android.buyflow.adapter;

import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.resources.AppResources;
import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj.RecommendProduct;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class AddCartClickListener implements View.OnClickListener {
    final ShopCarRecommendAdapter adapter;
    final RecommendViewHolder holder;
    final int position;
    final RecommendProduct product;

    AddCartClickListener(ShopCarRecommendAdapter shopCarRecommendAdapter, RecommendProduct recommendProduct, int i, RecommendViewHolder recommendViewHolder) {
        this.adapter = shopCarRecommendAdapter;
        this.product = recommendProduct;
        this.position = i;
        this.holder = recommendViewHolder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The map event is sent only while the soft-referenced context is still held and is a
        // ShopCarActivity.
        if (this.adapter.contextRef.get() != null && (this.adapter.contextRef.get() instanceof ShopCarActivity)) {
            Map hashMap = new HashMap();
            hashMap.put("material_position", this.adapter.otherBuy ? "cart_otherbuy_addcart" : "cart_recommend_addcart");
            hashMap.put("material_page", "app_cart_show");
            hashMap.put("material_id", this.product.item_id);
            hashMap.put("material_name", this.product.product_name);
            // material_order is one-based, so the first row, position 0, is reported as "1".
            hashMap.put("material_order", String.valueOf(this.position + 1));
            StatisticsHelper.trackMapEvent(this.adapter.otherBuy ? "click_cart_otherbuy_addcart" : "click_cart_recommend_addcart", hashMap, this.adapter.contextRef.get());
        }
        // This value event is sent without the ShopCarActivity check above, and the same string
        // serves as both event name and value.
        String str = this.adapter.otherBuy ? "购物车大家还买了_加购物车点击PV" : "购物车今日备受欢迎_加购物车点击PV";
        StatisticsHelper.trackEventWithValue(this.adapter.contextRef.get(), str, str);
        // The image view comes from the holder's cache, and its tag is the RecommendProduct set in
        // getView, which addToCart reads back.
        ShopCarRecommendAdapter.startAddToCart(this.adapter, (CompactImageView) this.holder.findView(AppResources.IdRes.product_image));
        NBSEventTraceEngine.onClickEventExit();
    }
}
