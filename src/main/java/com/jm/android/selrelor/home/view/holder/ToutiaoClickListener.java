/*
 * Debounced click listener for CallToutiaoViewHolder. Each click that gets past the
 * DebouncingOnClickListener base calls the holder's onClick.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToutiaoClickListener extends DebouncingOnClickListener {
    final CallToutiaoViewHolder_ViewBinding binding;
    final CallToutiaoViewHolder holder;

    ToutiaoClickListener(CallToutiaoViewHolder_ViewBinding binding, CallToutiaoViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.onClick();
    }
}
