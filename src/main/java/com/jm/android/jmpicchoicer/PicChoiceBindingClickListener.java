/*
 * A debounced click listener from Butter Knife that sends every accepted click straight to the
 * activity's onViewClick, ignoring rapid repeat taps on the same control.
 */
package com.jm.android.jmpicchoicer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PicChoiceBindingClickListener extends DebouncingOnClickListener {
    final PicChoiceActivity_ViewBinding binding;
    final PicChoiceActivity activity;

    PicChoiceBindingClickListener(PicChoiceActivity_ViewBinding binding, PicChoiceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View source) {
        activity.onViewClick(source);
    }
}
