/*
 * Holds one staggered-grid item. On each bind it lets the item view react to the bound card, and
 * it passes staggered-grid layout params to a_2.a both when the holder is created and on every
 * bind.
 */
package com.jm.android.selrelor.home.view.holder.stagger;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.view.holder.BaseHolder;

public class StaggeredCardHolder extends BaseHolder {

    public interface StaggeredCardListener {
        public void onCardBound(HomeCard homecard);
    }

    public StaggeredCardHolder(View itemView) {
        super(itemView);
        // The item view may have no layout params yet when the holder is created, hence the null
        // check.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            com.andview.refreshview.c.a_2.a((StaggeredGridLayoutManager.LayoutParams) layoutParams);
        }
    }


    @Override
    public void bindCard(HomeCard homeCard) {
        // Only item views that implement StaggeredCardListener are told which card was bound.
        if (itemView instanceof StaggeredCardListener) {
            ((StaggeredCardListener) itemView).onCardBound(homeCard);
        }
        // The params are checked again on every bind, so params attached after construction are
        // handled too.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            com.andview.refreshview.c.a_2.a((StaggeredGridLayoutManager.LayoutParams) layoutParams);
        }
    }
}
