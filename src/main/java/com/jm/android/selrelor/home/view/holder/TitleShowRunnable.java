/*
 * Makes the holder's title view visible when run; it never hides the view or changes other state.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

class TitleShowRunnable implements Runnable {

    final CallActivityListAViewHolder viewHolder;

    TitleShowRunnable(CallActivityListAViewHolder vh) {
        viewHolder = vh;
    }

    @Override
    public void run() {
        viewHolder.mTitleView.setVisibility(View.VISIBLE);
    }
}
