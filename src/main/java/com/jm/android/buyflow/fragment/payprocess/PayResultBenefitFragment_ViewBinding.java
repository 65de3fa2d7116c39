/*
 * Finds the benefit list view by id in the source view and assigns it to the fragment, failing if
 * it is absent or of another type. unbind clears it and throws if called twice.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflow.views.WapContentListView;
import com.jm.android.buyflowbiz.R;

public class PayResultBenefitFragment_ViewBinding implements Unbinder {
    private PayResultBenefitFragment target;

    public PayResultBenefitFragment_ViewBinding(PayResultBenefitFragment target, View source) {
        this.target = target;

        target.benefitListView = Utils.findRequiredViewAsType(source, R.id.pay_result_benefit_listView, "field 'benefitListView'", WapContentListView.class);
    }

    @Override
    public void unbind() {
        PayResultBenefitFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.benefitListView = null;
    }
}
