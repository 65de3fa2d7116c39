/*
 * Fills the four view fields of CoutuanRecommendList from a source view and clears them again on
 * unbind. The constructor resolves each id with findRequiredViewAsType, which throws if the view
 * is missing or of the wrong type and names the field in its message. unbind clears the fields and
 * the target, so a second call throws IllegalStateException.
 */
package com.jm.android.selrelor.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class CoutuanRecommendList_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as cleared.
     */
    private CoutuanRecommendList target;

    public CoutuanRecommendList_ViewBinding(CoutuanRecommendList target, View source) {
        this.target = target;

        target.coutuanRecommendTitle = Utils.findRequiredViewAsType(source, R.id.coutuan_recommend_title, "field 'coutuanRecommendTitle'", TextView.class);
        target.coutuanRecommendMoreBtn = Utils.findRequiredViewAsType(source, R.id.coutuan_recommend_more_btn, "field 'coutuanRecommendMoreBtn'", LinearLayout.class);
        target.coutuanRecommendTitleLayout = Utils.findRequiredViewAsType(source, R.id.coutuan_recommend_title_layout, "field 'coutuanRecommendTitleLayout'", RelativeLayout.class);
        target.coutuanRecommendProductList = Utils.findRequiredViewAsType(source, R.id.coutuan_recommend_product_list, "field 'coutuanRecommendProductList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CoutuanRecommendList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the target's references to the bound views so they are no longer held through the
        // widget.
        target.coutuanRecommendTitle = null;
        target.coutuanRecommendMoreBtn = null;
        target.coutuanRecommendTitleLayout = null;
        target.coutuanRecommendProductList = null;
    }
}
