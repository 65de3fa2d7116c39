/*
 * Intercepts the buy button on similar-product cards. It registers an add-to-cart check bound to
 * the button and routes to the card's scheme with its bundle as extras. clickAction always returns
 * false, buyAction always returns true, and statistics returns null.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.holders.Interceptor;

import java.util.Map;

class SimilarAddCartInterceptor implements Interceptor {
    final ShopCarSimilarAdapter adapter;

    SimilarAddCartInterceptor(ShopCarSimilarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean clickAction(final StorageData data) {
        return false;
    }

    @Override
    public boolean buyAction(ImageView buyButton, StorageData data) {
        // Data without an action scheme has no route to open, so buyAction returns straight away
        // with no checker registered.
        if(null == data || null == data.actionIcon || TextUtils.isEmpty(data.actionIcon.scheme)) return true;
        // The adapter's context must be an Activity for this cast. The checker is set up before
        // routing, so SimilarAddCartListener is in place when the add-to-cart result arrives.
        AddCartManager.getChecker().check((Activity) adapter.context).bindStartView(buyButton).bindAddCartListener(new SimilarAddCartListener(this));
        RouteBuilder.create(data.actionIcon.scheme).putExtras(data.bundle).start(adapter.context);
        return true;
    }

    @Override
    public Map<String, String> statistics(StorageData data) {
        return null;
    }
}
