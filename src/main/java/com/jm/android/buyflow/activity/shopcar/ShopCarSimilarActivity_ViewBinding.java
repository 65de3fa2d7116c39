/*
 * Assigns ShopCarSimilarActivity's two ViewStub fields from views found by id in the source view,
 * and clears them on unbind.
 */
package com.jm.android.buyflow.activity.shopcar;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class ShopCarSimilarActivity_ViewBinding implements Unbinder {
    private ShopCarSimilarActivity target;

    public ShopCarSimilarActivity_ViewBinding(ShopCarSimilarActivity target, View source) {
        this.target = target;

        // A missing id or a non-ViewStub view fails, with the quoted field name in the message.
        target.mListViewStub = Utils.findRequiredViewAsType(source, R.id.stub_list, "field 'mListViewStub'", ViewStub.class);
        target.mEmptyStub = Utils.findRequiredViewAsType(source, R.id.stub_empty, "field 'mEmptyStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        ShopCarSimilarActivity target = this.target;
        // A second unbind throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListViewStub = null;
        target.mEmptyStub = null;
    }
}
