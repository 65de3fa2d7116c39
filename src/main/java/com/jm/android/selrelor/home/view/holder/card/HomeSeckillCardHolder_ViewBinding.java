/*
 * ButterKnife binding for HomeSeckillCardHolder: the constructor fills the image field from the
 * source view and unbind clears it, after which the binding is spent.
 */
package com.jm.android.selrelor.home.view.holder.card;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class HomeSeckillCardHolder_ViewBinding implements Unbinder {
    private HomeSeckillCardHolder target;

    public HomeSeckillCardHolder_ViewBinding(HomeSeckillCardHolder target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view is not an ImageView, so a wrong
        // layout fails at bind time.
        target.iv_goods_image_1 = Utils.findRequiredViewAsType(source, R.id.iv_goods_image_1, "field 'iv_goods_image_1'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeSeckillCardHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_goods_image_1 = null;
    }
}
