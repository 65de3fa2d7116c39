package com.selrelor.list.view;

import android.view.ViewGroup;
import android.content.Context;
import android.util.AttributeSet;

/**
 * TODO
 */
public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
