/*
 * Card holder that adds nothing to DealCardHolder; it only passes the context and item view up.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;

public class DefaultCardViewHolder2 extends DealCardHolder {
    public DefaultCardViewHolder2(Context context, View itemView) {
        super(context, itemView);
    }
}
