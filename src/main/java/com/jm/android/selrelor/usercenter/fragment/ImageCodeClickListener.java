/*
 * Forwards a click on the verification image to ImageVerifyDialogFragment.imageCodeClicked.
 * Because it is a DebouncingOnClickListener, clicks that follow too quickly after one another are
 * dropped.
 */
package com.jm.android.selrelor.usercenter.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImageCodeClickListener extends DebouncingOnClickListener {

    final ImageVerifyDialogFragment$$ViewBinder binder;
    final ImageVerifyDialogFragment fragment;

    ImageCodeClickListener(ImageVerifyDialogFragment$$ViewBinder binder, ImageVerifyDialogFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.imageCodeClicked();
    }
}
