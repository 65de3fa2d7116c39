/*
 * Redraws the banner's dot indicator for a given pager position, and does nothing unless both the
 * selected and the normal dot bitmaps are set.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import com.jm.android.selrelor.detail.tools.ViewUtils;

class PointUpdateTask implements Runnable {
    final BannerPageChangeListener outer;
    final int position;

    PointUpdateTask(BannerPageChangeListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        if (outer.owner.pointSelected != null && outer.owner.pointNormal != null) {
            // One dot per item, with position folded by modulo; with 3 items, position 7 marks dot
            // 1.
            outer.owner.pointView.setImageBitmap(ViewUtils.createIndicator(outer.owner.pointSelected, outer.owner.pointNormal, outer.owner.items.size(), position % outer.owner.items.size()));
        }
    }
}
