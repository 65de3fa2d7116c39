package com.selrelor.list.view;

import android.widget.TextView;
import android.content.Context;
import android.util.AttributeSet;

/**
 * TODO
 */
public class BreakTextView extends TextView {
    public BreakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class BreakInfo {
    }

    public interface MeasureListener {
    }
}
