/*
 * Opens a routed page with the item id and request code 10002, then reports finishThis straight
 * away. The chain then continues only through the controller's onActivityResult.
 */
package com.selrelor.addcart.strategy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.Router;

public class VerifyPhoneStrategy extends AbsAddStrategy {
    private String itemId;

    public VerifyPhoneStrategy(Context context) {
        super(context);
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void operate() {
        super.operate();
        if (!canGo()) {
            if (listener != null) listener.finishThis();
        } else {
            //call activity
            Bundle bundle = new Bundle();
            // The item id is sent under the "hashid" key.
            bundle.putString("hashid", this.itemId);
            Router.create("jumeimall://page/lottery").withExtras(bundle).withRequestCode(10002).start(context);
            if (listener != null) listener.finishThis();
        }
    }

    @Override
    public boolean canGo() {
        // Without an item id the page cannot be opened, so operate ends the chain instead.
        if (TextUtils.isEmpty(itemId)) return false;
        return super.canGo();
    }

}
