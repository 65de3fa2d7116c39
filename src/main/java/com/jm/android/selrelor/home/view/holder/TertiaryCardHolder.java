/*
 * Reuses ActiveDealsCardHolder unchanged under its own type; the constructor only forwards context
 * and item view.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;

public class TertiaryCardHolder extends ActiveDealsCardHolder {

    public TertiaryCardHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
