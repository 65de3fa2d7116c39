/*
 * One-shot global-layout callback that updates the owner's sticky header once and then unregisters
 * itself, so another update needs another attach call.
 */
package com.jm.android.buyflow.views.shopcar;

import android.view.ViewTreeObserver;

class StickyHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StickyHeaderHelper owner;

    StickyHeaderLayoutListener(StickyHeaderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.updateHeader();
        //noinspection deprecation
        owner.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
