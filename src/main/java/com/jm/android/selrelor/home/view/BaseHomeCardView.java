package com.jm.android.selrelor.home.view;

import android.widget.LinearLayout;

public class BaseHomeCardView extends LinearLayout {

    /**
     * This constructor is for subclasses only and passes a null Context to LinearLayout.
     */
    protected BaseHomeCardView() {
        super(null);
    }
}
