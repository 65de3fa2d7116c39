/*
 * Connects the card list fragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's field, then wires the cancel view's click to
 * cancelCard. unbind reverses all of this and may run only once per binding, because the first
 * call drops target.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.resources.AppResources;
import com.selrelor.uiwidget.UnableQuickClickTextView;

public class ConcisePayCenterCardListFragment_ViewBinding implements Unbinder {
    private ConcisePayCenterCardListFragment target;
    
    private View cancelView;
    
    @UiThread
    public ConcisePayCenterCardListFragment_ViewBinding(ConcisePayCenterCardListFragment target, View source) {
        this.target = target;
        
        // Each lookup throws an exception naming the field when the view is missing or has another
        // type, so a layout mismatch surfaces at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, (AppResources.IdRes.recyclerView), "field 'recyclerView'", RecyclerView.class);
        target.layoutReduce = Utils.findRequiredViewAsType(source, (AppResources.IdRes.layoutReduce), "field 'layoutReduce'", RelativeLayout.class);
        target.tvReduceTitle = Utils.findRequiredViewAsType(source, (AppResources.IdRes.tvReduceTitle), "field 'tvReduceTitle'", TextView.class);
        target.tvReduceAmount = Utils.findRequiredViewAsType(source, (AppResources.IdRes.tvReduceAmount), "field 'tvReduceAmount'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, (AppResources.IdRes.tvNotice), "field 'tvNotice'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, (AppResources.IdRes.tvCancel), "field 'tvCancel' and method 'cancelCard'");
        target.tvCancel = Utils.castView(view, (AppResources.IdRes.tvCancel), "field 'tvCancel'", UnableQuickClickTextView.class);
        // The cancel view is kept here so unbind can detach its listener.
        cancelView = view;
        // The debouncing listener drops clicks that arrive in quick succession and passes the rest
        // to the fragment along with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelCard(p0);
            }
        });
    }
    
    @CallSuper
    @Override
    public void unbind() {
        ConcisePayCenterCardListFragment target = this.target;
        // A second unbind fails here instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.recyclerView = null;
        target.layoutReduce = null;
        target.tvReduceTitle = null;
        target.tvReduceAmount = null;
        target.tvNotice = null;
        target.tvCancel = null;
        
        // Removing the listener stops later clicks from reaching a fragment whose view fields are
        // now null.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
