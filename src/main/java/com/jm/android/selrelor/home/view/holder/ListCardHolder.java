/*
 * Passes its context and row view to ActivityListTitleCard and adds nothing else.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;

public class ListCardHolder extends ActivityListTitleCard {

    public ListCardHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
