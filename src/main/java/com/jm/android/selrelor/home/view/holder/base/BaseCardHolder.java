/*
 * Card holder base that lets the item view draw the card itself. When the holder is built, and on
 * every setHomeCard2 call, layout params that belong to a staggered grid are passed to a_2.a. The
 * card is handed to the item view whenever that view implements CardBinder.
 */
package com.jm.android.selrelor.home.view.holder.base;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.view.holder.LegacyCardHolder;

public class BaseCardHolder extends LegacyCardHolder {

    public BaseCardHolder(View itemView) {
        super(itemView);

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Only params from a StaggeredGridLayoutManager are passed on; a null value or any other
        // kind of params is skipped.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            com.andview.refreshview.c.a_2.a((StaggeredGridLayoutManager.LayoutParams) layoutParams);
        }
    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        // Let a self-binding item view render the card itself
        if (itemView instanceof CardBinder) {
            ((CardBinder) itemView).bind(homeCard);
        }
        // The params are read again here rather than kept from the constructor, so the ones
        // attached at bind time are used.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            com.andview.refreshview.c.a_2.a((StaggeredGridLayoutManager.LayoutParams) layoutParams);
        }
    }

    /**
     * Implemented by item views that render a HomeCard on their own; setHomeCard2 calls bind with
     * each card it receives.
     */
    public static interface CardBinder {
        public void bind(HomeCard homeCard);
    }

}
