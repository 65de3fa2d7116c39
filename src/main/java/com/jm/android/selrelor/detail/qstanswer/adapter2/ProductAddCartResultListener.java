/*
 * Reports add-to-cart results for ProductAddCartCallback with a toast. Only a success animates the
 * product row's cart button, using the flag captured at tap time.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.detail.qstanswer.callback.AddCartAdapter;

class ProductAddCartResultListener extends AddCartAdapter {
    final ProductAddCartCallback parent;
    final boolean isZanChecked;

    ProductAddCartResultListener(ProductAddCartCallback parent, boolean isZanChecked) {
        this.parent = parent;
        this.isZanChecked = isZanChecked;
    }

    @Override
    public void onAddSucc(int cartCount) {
        // cartCount is unused; only the tap-time flag drives the animation.
        parent.holder.addCartView.animateResult(isZanChecked);
        JmToast.show("加购成功~");
    }

    @Override
    public void onAddError() {
        JmToast.show("加购失败~");
    }
}
