/*
 * Route action whose trigger does nothing and ignores the routed Bundle.
 */
package com.selrelor.addcart.actionsupport;

import android.content.Context;
import android.os.Bundle;

import com.lzh.nonview.router.g.b_2;

public class AddWishAction extends b_2 {
    @Override
    public void onRouteTrigger(Context context, Bundle params) {
    }
}
