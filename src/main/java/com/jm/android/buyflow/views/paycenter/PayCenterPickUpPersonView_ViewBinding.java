/*
 * Connects the pick-up person view's info text and modify button to views in its inflated layout,
 * and clears them on unbind. Binding throws when either id is missing or is not a TextView. A
 * second unbind throws.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

/**
 * Unbinder for PayCenterPickUpPersonView, created from initView through ButterKnife.bind.
 */
public class PayCenterPickUpPersonView_ViewBinding implements Unbinder {
    private PayCenterPickUpPersonView boundView;

    /**
     * Both lookups are required, so a layout without either id fails at construction rather than
     * on the first bindPickUpInfo.
     */
    public PayCenterPickUpPersonView_ViewBinding(PayCenterPickUpPersonView boundView, View view) {
        this.boundView = boundView;
        boundView.pickUpPersonInfoTv = Utils.findRequiredViewAsType(view, R.id.pick_up_person_info, "field 'pickUpPersonInfoTv'", TextView.class);
        boundView.pickUpPersonModifyTv = Utils.findRequiredViewAsType(view, R.id.pick_up_person_modify, "field 'pickUpPersonModifyTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PayCenterPickUpPersonView boundView = this.boundView;
        if (boundView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first marks this binding as spent, then both text view references are
        // released.
        this.boundView = null;

        boundView.pickUpPersonInfoTv = null;
        boundView.pickUpPersonModifyTv = null;
    }
}
