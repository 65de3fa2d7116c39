package com.jm.android.selrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The metro grid of a card: its tiles are added with RelativeLayout.LayoutParams whose margins
 * place each tile at its column and row (the callers work out the cell sizes).
 */
public class MetroLayout extends RelativeLayout {

    public MetroLayout(Context context) {
        super(context);
    }

    public MetroLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetroLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
