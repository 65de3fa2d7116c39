package com.jm.android.selrelor.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The horizontal row that holds TabPageIndicator's tab views, styled by the theme attribute it is
 * given.
 */
class TabLayout extends LinearLayout {

    TabLayout(Context context, int themeAttr) {
        super(context, null, themeAttr);
    }
}
