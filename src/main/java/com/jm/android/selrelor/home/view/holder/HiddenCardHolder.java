/*
 * Hides its item view whenever a card is bound. Only the two-argument constructor records that
 * view, so a holder built with the one-argument constructor leaves the view visible.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;

import com.jm.android.selrelor.home.bean.HomeCard;

public class HiddenCardHolder extends BaseCardViewHolder {
    private View itemRoot;

    @Override
    public void bindCard(HomeCard card) {
        super.bindCard(card);
        // itemRoot is null when the one-argument constructor was used, and binding then changes
        // nothing.
        if (itemRoot != null) {
            itemRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindViews() {

    }

    public HiddenCardHolder(View itemView) {
        super(itemView);
    }

    public HiddenCardHolder(Context c, View itemView) {
        super(c, itemView);
        itemRoot = itemView;
    }
}
