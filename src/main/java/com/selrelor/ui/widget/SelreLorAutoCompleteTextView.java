package com.selrelor.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * The UI kit's auto-complete field, with AppCompat's background and drop-down tints.
 */
public class SelreLorAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public SelreLorAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelreLorAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
