/*
 * Hides a time-limit item's price once layout shows its first line was cut short with an ellipsis,
 * and records that on the entity by clearing isShow.
 */
package com.jm.android.selrelor.adapter;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;

class PriceEllipsisListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TimeLimitAdapter adapter;
    final TimeLimitAdapter.ViewHolder holder;
    final ActiveDealsEntity entity;

    PriceEllipsisListener(TimeLimitAdapter adapter, TimeLimitAdapter.ViewHolder holder, ActiveDealsEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onGlobalLayout() {
        Layout layout = this.holder.price.getLayout();
        if(layout != null) {
            int ellipsisCount = layout.getEllipsisCount(0);
            if(ellipsisCount > 0) {
                this.holder.price.setVisibility(View.GONE);
                this.entity.isShow = false;
            }
        }

    }
}
