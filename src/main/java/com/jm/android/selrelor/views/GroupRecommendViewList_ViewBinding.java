/*
 * Binds the title TextView and the row-container LinearLayout of a GroupRecommendViewList by id,
 * and throws if either is missing or of another class. It nulls both on unbind, and unbinding
 * twice throws.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class GroupRecommendViewList_ViewBinding implements Unbinder {
    private GroupRecommendViewList target;

    public GroupRecommendViewList_ViewBinding(GroupRecommendViewList target, View source) {
        this.target = target;

        target.coutuanRecommendTitle = Utils.findRequiredViewAsType(source, R.id.coutuan_recommend_title, "field 'coutuanRecommendTitle'", TextView.class);
        target.coutuanRecommendProductList = Utils.findRequiredViewAsType(source, R.id.coutuan_recommend_product_list, "field 'coutuanRecommendProductList'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GroupRecommendViewList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding is spent even if the view lives on.
        this.target = null;

        target.coutuanRecommendTitle = null;
        target.coutuanRecommendProductList = null;
    }
}
