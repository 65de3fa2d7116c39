/*
 * Receives the result of an add-to-cart started by ShopCarRecommendAdapter, and only success does
 * anything. On success it sends an event whose name depends on the adapter's otherBuy flag, then
 * asks a ShopCarActivity context to refresh the cart. The done, error and fail callbacks are
 * empty.
 */
package com.jm.android.buyflow.adapter;

import android.content.Context;

import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.selrelor.addcart.listeners.AddCartListener;

class AddCartResultListener implements AddCartListener {
    final ShopCarRecommendAdapter adapter;

    AddCartResultListener(ShopCarRecommendAdapter shopCarRecommendAdapter) {
        this.adapter = shopCarRecommendAdapter;
    }

    @Override
    public void onAddDone() {
    }

    @Override
    public void onAddError() {
    }

    @Override
    public void onAddFail() {
    }

    @Override
    public void onAddSucc(int i) {
        String str = this.adapter.otherBuy ? "购物车大家还买了_加购物车成功PV" : "购物车今日备受欢迎_加购物车成功PV";
        Context context = this.adapter.contextRef.get();
        StatisticsHelper.trackEventWithValue(context, str, str);
        // The instanceof test also covers a cleared soft reference, because null is never an
        // instance.
        if (context instanceof ShopCarActivity) {
            ((ShopCarActivity) context).refreshCart();
        }
    }
}
