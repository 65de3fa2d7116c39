/*
 * A DealCardHolder subtype that adds no behaviour of its own; it only passes the context and view
 * to the parent constructor.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;

public class AltCardViewHolder extends DealCardHolder {
    public AltCardViewHolder(Context context, View view) {
        super(context, view);
    }
}
