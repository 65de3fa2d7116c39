/*
 * Reacts to the goods name line count reported by a BreakTextView. When the name reaches its
 * maximum lines, the description layout is hidden only if hideOnOverflow was set at construction;
 * in every other case the layout is shown.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import com.jm.android.selrelor.widget.BreakTextView;

class TextBreakListener implements BreakTextView.LineCountListener {

    final boolean hideOnOverflow;
    final DealCardHolder holder;

    TextBreakListener(DealCardHolder h, boolean hide) {
        this.holder = h;
        this.hideOnOverflow = hide;
    }

    @Override
    public void onLineCount(int lines) {
        // With maxLines 2, a count of 2 or 3 takes this branch, while a count of 1 falls through
        // and shows the description.
        if (lines >= this.holder.goodsNameView.getMaxLines()) {
            if (this.hideOnOverflow) {
                this.holder.goodsDescLayout.setVisibility(View.GONE);
            } else {
                this.holder.goodsDescLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        this.holder.goodsDescLayout.setVisibility(View.VISIBLE);
    }
}
