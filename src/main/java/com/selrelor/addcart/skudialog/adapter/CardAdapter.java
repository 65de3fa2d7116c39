/*
 * Contract for a pager of cards: item count, each position's CardView, and a base elevation.
 */
package com.selrelor.addcart.skudialog.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    public final static int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
