/*
 * Adds the delete entry on top of the parent's bindings: edit_address gets a debounced listener
 * that calls onEditAddrClick. unbind clears this listener and then lets the parent null the shared
 * fields, so a repeated unbind throws here before reaching the parent.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AddrDetailFragment_ViewBinding extends AddNewItemFragment_ViewBinding {
    private AddrDetailFragment target;

    private View view7f0c013e;

    public AddrDetailFragment_ViewBinding(final AddrDetailFragment target, View source) {
        // The parent binds the shared form first, including the edit_address field, before this
        // listener is attached.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.edit_address, "method 'onEditAddrClick'");
        view7f0c013e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onEditAddrClick();
				NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view7f0c013e.setOnClickListener(null);
        view7f0c013e = null;

        super.unbind();
    }
}
