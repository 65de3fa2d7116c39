/*
 * One-shot global layout listener: after the group row is laid out it stores the row height minus
 * the group_header_offset dimension as the presenter's current index. For example, a height of 120
 * and an offset of 20 store 100, so later binds no longer see 0 and skip registering.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.ViewTreeObserver;

import com.jm.android.resources.AppResources;
import com.jm.android.selrelor.baselib.BaseApplication;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ExpiredGroupHolder holder;

    LayoutListener(ExpiredGroupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        holder.presenter.setCurrentIndex(holder.itemView.getHeight() - BaseApplication.getAppContext().getResources().getDimensionPixelSize(AppResources.DimenRes.group_header_offset));
        // Unregistering keeps later layouts from overwriting the stored value.
        holder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
