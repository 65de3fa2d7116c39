package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.widget.LinearLayout;

public class BaseHomeCardView extends LinearLayout {

    /**
     * This constructor is for subclasses only and passes their Context to LinearLayout.
     */
    protected BaseHomeCardView(Context context) {
        super(context);
    }
}
