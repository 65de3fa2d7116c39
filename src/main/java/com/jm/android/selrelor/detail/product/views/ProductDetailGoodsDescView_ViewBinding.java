/*
 * Binds the four annotated fields of ProductDetailGoodsDescView to views found by id in the given
 * source view. Each lookup fails if the view is missing or has the wrong type. unbind nulls the
 * fields again.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class ProductDetailGoodsDescView_ViewBinding implements Unbinder {
    private ProductDetailGoodsDescView target;

    public ProductDetailGoodsDescView_ViewBinding(ProductDetailGoodsDescView target, View source) {
        this.target = target;

        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
        target.starFrom = Utils.findRequiredViewAsType(source, R.id.starFrom, "field 'starFrom'", TextView.class);
        target.watchRule = Utils.findRequiredViewAsType(source, R.id.watch_rule, "field 'watchRule'", TextView.class);
        target.watchRuleLayout = Utils.findRequiredViewAsType(source, R.id.watch_rule_layout, "field 'watchRuleLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProductDetailGoodsDescView target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsName = null;
        target.starFrom = null;
        target.watchRule = null;
        target.watchRuleLayout = null;
    }
}
