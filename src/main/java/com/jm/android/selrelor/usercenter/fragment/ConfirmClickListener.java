/*
 * Forwards a click on the confirm button to ImageVerifyDialogFragment.confirmClicked. Because it
 * is a DebouncingOnClickListener, clicks that follow too quickly after one another are dropped.
 */
package com.jm.android.selrelor.usercenter.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmClickListener extends DebouncingOnClickListener {

    final ImageVerifyDialogFragment$$ViewBinder binder;
    final ImageVerifyDialogFragment fragment;

    ConfirmClickListener(ImageVerifyDialogFragment$$ViewBinder binder, ImageVerifyDialogFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.confirmClicked();
    }
}
