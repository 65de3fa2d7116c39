/*
 * Declares a router action whose trigger callback ignores its context and bundle.
 */
package com.selrelor.addcart.actionsupport;

import android.content.Context;
import android.os.Bundle;

import com.lzh.nonview.router.g.b_2;

public class AddCartAction extends b_2 {

    /**
     * The empty body means triggering this route has no effect.
     */
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
    }
}
