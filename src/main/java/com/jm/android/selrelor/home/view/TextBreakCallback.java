/*
 * Reacts to the number of lines the goods name takes on a single-item card.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.widget.BreakTextView;

class TextBreakCallback implements BreakTextView.LineCountListener {

    final HomeSingleItemCardView owner;
    final boolean showTip;

    TextBreakCallback(HomeSingleItemCardView owner, boolean showTip) {
        this.owner = owner;
        this.showTip = showTip;
    }

    @Override
    public void onLineCount(int lineCount) {
        // When the name reaches its line limit and the tip was requested, the tip is hidden and
        // updatePriceLayout receives false. For example, with a limit of 2, a count of 2 hides the
        // tip and a count of 1 leaves it.
        if (lineCount >= owner.mGoodsNameView.getLineLimit()) {
            if (showTip) {
                owner.mGoodsTipView.setVisibility(View.GONE);
                owner.updatePriceLayout(false);
            }
        }
    }
}
