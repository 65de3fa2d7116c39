/*
 * Passes a debounced click from the view binding to GroupDetailActivity.onClick with the clicked
 * view; the DebouncingOnClickListener base filters rapid repeats before doClick is called.
 */
package com.jm.android.selrelor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindingClickListener2 extends DebouncingOnClickListener {
    final GroupDetailActivity_ViewBinding binding;
    final GroupDetailActivity activity;

    BindingClickListener2(GroupDetailActivity_ViewBinding binding, GroupDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
