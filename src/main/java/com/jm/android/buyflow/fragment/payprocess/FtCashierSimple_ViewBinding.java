/*
 * Connects FtCashierSimple's four view fields to views in its layout by id and sends submit-button
 * clicks to its onClick. unbind clears these fields and the click listener.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.views.AutoHeightScrollView;
import com.selrelor.uiwidget.UnableQuickClickButton;

/**
 * ButterKnife.bind on a FtCashierSimple finds this class by its name and constructs it with the
 * target and the root view.
 */
public class FtCashierSimple_ViewBinding implements Unbinder {
    private FtCashierSimple target;
    private View clickedView;


    @UiThread
    public FtCashierSimple_ViewBinding(final FtCashierSimple target, View source) {
        this.target = target;

        View view;
        // The lookup throws if a view is missing or of the wrong type, and the quoted text names
        // the field in that error.
        target.mContentVg = Utils.findRequiredViewAsType(source, AppResources.id.fl_content_layout, "field 'mContentVg'", LinearLayout.class);
        target.mAutoScrollView = Utils.findRequiredViewAsType(source, AppResources.id.autoscroll, "field 'mAutoScrollView'", AutoHeightScrollView.class);
        target.mGoSubmitPayLl = Utils.findRequiredViewAsType(source, AppResources.id.ll_go_submit_pay, "field 'mGoSubmitPayLl'", LinearLayout.class);
        // One lookup serves both the field and the click handler. It is kept in clickedView so
        // unbind can detach the listener.
        view = Utils.findRequiredView(source, AppResources.id.btn_go_submit_pay, "field 'mPayBtn' and method 'onClick'");
        target.mPayBtn = Utils.castView(view, AppResources.id.btn_go_submit_pay, "field 'mPayBtn'", UnableQuickClickButton.class);
        clickedView = view;
        // DebouncingOnClickListener drops extra clicks that follow in quick succession, so a
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FtCashierSimple target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.mContentVg = null;
        target.mAutoScrollView = null;
        target.mGoSubmitPayLl = null;
        target.mPayBtn = null;

        // Removing the listener stops the button from calling into a target whose views are now
        // null.
        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
