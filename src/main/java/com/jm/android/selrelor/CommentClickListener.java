/*
 * Passes each click that the ButterKnife debouncing filter lets through to the activity's
 * onViewClicked, which decides by view.
 */
package com.jm.android.selrelor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentClickListener extends DebouncingOnClickListener {
    final CoutuanCommentActivity_ViewBinding binding;
    final CoutuanCommentActivity activity;

    CommentClickListener(CoutuanCommentActivity_ViewBinding binding, CoutuanCommentActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
