/*
 * A plain View whose final fields are fixed at construction to empty text, no icon and a zero
 * layout id.
 */
package com.jm.android.selrelor.list.active.view.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TabItem extends View {


    final CharSequence text;
    final Drawable icon;
    final int customLayout;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = "";
        icon = null;
        customLayout = 0;
    }


}
