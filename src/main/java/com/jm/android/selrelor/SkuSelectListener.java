/*
 * Handles size taps inside the sku dialog. The selected sku and its prominent price change only
 * when the tapped sku differs from the current one, and a null size is ignored.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.views.SkuDetailDialog;

class SkuSelectListener implements SkuDetailDialog.SizeSelectListener {
    final GroupDetailActivity activity;

    SkuSelectListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeSelected(SizesBean size) {
        if (size == null) return;
        // TextUtils.equals treats two nulls as equal, so a null sku does not replace a null
        // selection.
        if (!TextUtils.equals(activity.selectedSku, size.getSku())) {
            activity.selectedSku = size.getSku();
            activity.showProminentPrice(activity.selectedSku);
        }
    }
}
