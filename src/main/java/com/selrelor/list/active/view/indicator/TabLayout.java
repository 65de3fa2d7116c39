package com.selrelor.list.active.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TODO
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
