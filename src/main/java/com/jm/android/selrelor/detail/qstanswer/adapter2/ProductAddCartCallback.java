/*
 * Follows the same flow as AddCartCallback, but for ProductViewHolder rows. It registers
 * ProductAddCartResultListener with the checker for the row's Activity, then routes to the addCart
 * item id.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.app.Activity;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.detail.qstanswer.callback.BooleanCallback;
import com.jm.android.selrelor.detail.qstanswer.model.QuestionInfo;
import com.selrelor.addcart.action.AddCartManager;

class ProductAddCartCallback implements BooleanCallback {
    final ProductViewHolder holder;
    final QuestionInfo item;

    ProductAddCartCallback(ProductViewHolder holder, QuestionInfo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onChanged(final boolean isZanChecked) {
        // holder.context must be an Activity. ProductViewHolder attaches this callback only when
        // addCart and its itemId are set, and the route relies on that.
        AddCartManager.getChecker().check((Activity) holder.context).bindAddCartListener(new ProductAddCartResultListener(this, isZanChecked));
        RouteBuilder.create(item.addCart.itemId).start(holder.context);
    }
}
