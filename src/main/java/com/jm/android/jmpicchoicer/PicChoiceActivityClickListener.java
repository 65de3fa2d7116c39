/*
 * A Butter Knife click listener that drops clicks arriving in quick succession and passes each
 * accepted click, with its view, to the activity's onViewClick.
 */
package com.jm.android.jmpicchoicer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PicChoiceActivityClickListener extends DebouncingOnClickListener {
    final PicChoiceActivity_ViewBinding binding;
    final PicChoiceActivity activity;

    PicChoiceActivityClickListener(PicChoiceActivity_ViewBinding binding, PicChoiceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View source) {
        activity.onViewClick(source);
    }
}
