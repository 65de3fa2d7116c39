package com.selrelor.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The UI kit's button, with AppCompat's background tint.
 */
public class SelreLorButton extends AppCompatButton {

    public SelreLorButton(Context context) {
        super(context);
    }

    public SelreLorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
