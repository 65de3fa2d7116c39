/*
 * Looks up the empty-state FrameLayout that CollectShopFragment hands to its base list, and clears
 * it on unbind. A layout without uc_fav_fl_empty_stub fails when binding.
 */
package com.jm.android.selrelor.usercenter.fragment.collect;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class CollectShopFragment_ViewBinding implements Unbinder {
    private CollectShopFragment target;

    public CollectShopFragment_ViewBinding(CollectShopFragment target, View source) {
        this.target = target;

        target.frameEmptyStub = Utils.findRequiredViewAsType(source, R.id.uc_fav_fl_empty_stub, "field 'frameEmptyStub'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CollectShopFragment target = this.target;
        // The first unbind nulls target, so a repeated unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.frameEmptyStub = null;
    }
}
