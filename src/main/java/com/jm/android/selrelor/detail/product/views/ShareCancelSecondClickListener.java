/*
 * Second Butter Knife debounced listener for ShareCancelDialog. Like ShareCancelClickListener, it
 * hands the clicked view to dialog.onClick, so that method receives which view was tapped.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareCancelSecondClickListener extends DebouncingOnClickListener {
    final ShareCancelDialog_ViewBinding binding;
    final ShareCancelDialog dialog;

    ShareCancelSecondClickListener(ShareCancelDialog_ViewBinding binding, ShareCancelDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        this.dialog.onClick(view);
    }
}
