/*
 * A ContextCardHolder subtype that adds nothing and passes the context and item view up.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;

public class CardHolderTypeM extends ContextCardHolder {

    public CardHolderTypeM(Context context, View itemView) {
        super(context, itemView);
    }
}
