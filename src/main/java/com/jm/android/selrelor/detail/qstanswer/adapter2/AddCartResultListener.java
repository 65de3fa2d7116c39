/*
 * Reports add-to-cart results for AddCartCallback with a toast. Only a success also animates the
 * holder's cart button, using the flag captured when the button was tapped.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.detail.qstanswer.callback.AddCartAdapter;

class AddCartResultListener extends AddCartAdapter {
    final AddCartCallback parent;
    final boolean isZanChecked;

    AddCartResultListener(AddCartCallback parent, boolean isZanChecked) {
        this.parent = parent;
        this.isZanChecked = isZanChecked;
    }

    @Override
    public void onAddSucc(int cartCount) {
        // cartCount is unused here, and the flag is the one passed to onChanged rather than a
        // value read again now.
        parent.holder.addCartView.animateResult(isZanChecked);
        JmToast.show("加购成功~");
    }

    @Override
    public void onAddError() {
        JmToast.show("加购失败~");
    }
}
