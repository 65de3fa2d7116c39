/*
 * Butter Knife debounced listener that forwards clicks on a bound view to
 * ShareCancelDialog.onClick. The base class drops clicks that arrive before its re-enable post has
 * run.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareCancelClickListener extends DebouncingOnClickListener {
    final ShareCancelDialog_ViewBinding binding;
    final ShareCancelDialog dialog;

    ShareCancelClickListener(ShareCancelDialog_ViewBinding binding, ShareCancelDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        this.dialog.onClick(view);
    }
}
