/*
 * Fills the three fields of ProductDetailSkuViewList from the inflated layout and clears them on
 * unbind. This view registers no click handlers, so unbinding only nulls fields. The constructor
 * throws if any required id is missing or has the wrong type, and a second unbind throws because
 * the target is already null.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.FlowLayout;

public class ProductDetailSkuViewList_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the null value doubles as the marker that
     * the bindings were cleared.
     */
    private ProductDetailSkuViewList target;

    public ProductDetailSkuViewList_ViewBinding(ProductDetailSkuViewList target, View source) {
        this.target = target;

        // findRequiredViewAsType both looks up and type-checks, and uses the description string in
        // its error message.
        target.choiceTypeFlowlayout = Utils.findRequiredViewAsType(source, R.id.choice_type_flowlayout, "field 'choiceTypeFlowlayout'", FlowLayout.class);
        target.usageBtn = Utils.findRequiredViewAsType(source, R.id.usage_btn, "field 'usageBtn'", TextView.class);
        target.usageLayout = Utils.findRequiredViewAsType(source, R.id.usage_layout, "field 'usageLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local before nulling the field makes any later call fail the null check
        // below.
        ProductDetailSkuViewList target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.choiceTypeFlowlayout = null;
        target.usageBtn = null;
        target.usageLayout = null;
    }
}
