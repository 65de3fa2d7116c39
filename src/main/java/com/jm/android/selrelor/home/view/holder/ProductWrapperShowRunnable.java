/*
 * Makes the holder's product wrapper scroll view visible when run; it only shows the view and
 * never hides it.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

class ProductWrapperShowRunnable implements Runnable {

    final CallActivityListAViewHolder viewHolder;

    ProductWrapperShowRunnable(CallActivityListAViewHolder vh) {
        viewHolder = vh;
    }

    @Override
    public void run() {
        viewHolder.mProductWrapperScrollView.setVisibility(View.VISIBLE);
    }
}
