/*
 * Forwards the price detail dialog's show event to handlePriceDialogShow along with the enabled
 * flag fixed at construction; dismissal is ignored.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.views.ProductPriceView;

class PriceViewListener implements ProductPriceView.PriceDetailListener {

    final GroupDetailActivity activity;
    final boolean enabled;

    PriceViewListener(GroupDetailActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onDialogShow() {
        activity.handlePriceDialogShow(enabled);
    }

    @Override
    public void onDialogDismiss() {
    }
}
