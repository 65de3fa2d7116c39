/*
 * Connects the seven view fields of ProductDetailTrustView to the views with matching ids inside
 * the given source view, checking types where a specific class is required. unbind sets those same
 * fields back to null. ButterKnife's required-view lookups fail when an id is absent from the
 * source hierarchy.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class ProductDetailTrustView_ViewBinding implements Unbinder {
    private ProductDetailTrustView target;

    public ProductDetailTrustView_ViewBinding(ProductDetailTrustView target, View source) {
        // The target is stored so unbind can clear its fields later.
        this.target = target;

        target.trustViewWraper = Utils.findRequiredViewAsType(source, R.id.trust_view_wraper, "field 'trustViewWraper'", LinearLayout.class);
        target.vTopDiver = Utils.findRequiredView(source, R.id.v_top_diver, "field 'vTopDiver'");
        target.trustInfoLayout = Utils.findRequiredViewAsType(source, R.id.trust_info_layout, "field 'trustInfoLayout'", LinearLayout.class);
        target.realImageView = Utils.findRequiredViewAsType(source, R.id.real, "field 'realImageView'", CompactImageView.class);
        target.displayContext = Utils.findRequiredViewAsType(source, R.id.displayContext, "field 'displayContext'", TextView.class);
        target.displayButton = Utils.findRequiredViewAsType(source, R.id.display_button, "field 'displayButton'", TextView.class);
        target.trustView = Utils.findRequiredViewAsType(source, R.id.trust_view, "field 'trustView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProductDetailTrustView target = this.target;
        // A second unbind throws, because the first call sets the stored target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.trustViewWraper = null;
        target.vTopDiver = null;
        target.trustInfoLayout = null;
        target.realImageView = null;
        target.displayContext = null;
        target.displayButton = null;
        target.trustView = null;
    }
}
