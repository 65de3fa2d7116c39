/*
 * Subclass of ProgressBar that adds no behavior of its own; each constructor forwards to the
 * matching ProgressBar constructor, so inflation with attributes and a default style works as
 * usual.
 */
package com.selrelor.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class UnableTintProgressBar extends ProgressBar {
    public UnableTintProgressBar(Context context) {
        super(context);
    }

    public UnableTintProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnableTintProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
