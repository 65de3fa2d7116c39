/*
 * Rule-item click callback that closes the info view's popupDialog when a rule is clicked.
 */
package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.adapter.RuleListAdapter;

class DialogDismissListener implements RuleListAdapter.RuleClickListener {

    final ProductDetailAdditionalInfoView infoView;

    DialogDismissListener(ProductDetailAdditionalInfoView view) {
        this.infoView = view;
    }

    @Override
    public void onClick() {
        // The null check lets a click arrive before any popup exists without failing.
        if (infoView.popupDialog != null) infoView.popupDialog.dismiss();
    }

}
