/*
 * Subclass of AppCompatButton that adds no behavior of its own; each of the three constructors
 * passes its arguments straight to the matching AppCompatButton constructor.
 */
package com.selrelor.uiwidget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class UnableTintButton extends AppCompatButton {
    public UnableTintButton(Context context) {
        super(context);
    }

    public UnableTintButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnableTintButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
