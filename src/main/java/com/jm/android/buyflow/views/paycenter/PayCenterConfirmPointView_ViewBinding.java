/*
 * Fills PayCenterConfirmPointView's six @BindView fields with views found by id in source, and
 * clears them again on unbind. No click handler is attached here; the view sets its own listener
 * in bindConfirmPoint.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class PayCenterConfirmPointView_ViewBinding implements Unbinder {
    private PayCenterConfirmPointView target;

    public PayCenterConfirmPointView_ViewBinding(PayCenterConfirmPointView target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException if its id is missing from source or the view
        // has another type, naming the field from the description string.
        target.itemConfirmPointRl = Utils.findRequiredViewAsType(source, R.id.rl_confirm_point, "field 'itemConfirmPointRl'", RelativeLayout.class);
        target.itemConfirmPointLinkToRl = Utils.findRequiredViewAsType(source, R.id.rl_confirm_point_able, "field 'itemConfirmPointLinkToRl'", RelativeLayout.class);
        target.itemConfirmPointTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm_point_title, "field 'itemConfirmPointTitleTv'", TextView.class);
        target.itemConfirmPointNumTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm_point_num, "field 'itemConfirmPointNumTv'", TextView.class);
        target.itemConfirmPointDisableTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm_point_disable, "field 'itemConfirmPointDisableTv'", TextView.class);
        target.itemConfirmPointLinkToTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm_point_btn, "field 'itemConfirmPointLinkToTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields so a repeated unbind finds null and throws.
        PayCenterConfirmPointView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.itemConfirmPointRl = null;
        target.itemConfirmPointLinkToRl = null;
        target.itemConfirmPointTitleTv = null;
        target.itemConfirmPointNumTv = null;
        target.itemConfirmPointDisableTv = null;
        target.itemConfirmPointLinkToTv = null;
    }
}
