/*
 * Sets the text size as a fraction of the screen width, treating the screen as 750 design units
 * wide and reading the size in those units from the AutoAdaptTextView styleable. The constructor
 * that takes only a Context skips this and keeps the default size.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public class AutoAdaptTextView extends TextView {

    /**
     * Design-unit size used when the attribute is absent.
     */
    private final int baseTextSize = 26;

    public AutoAdaptTextView(Context context) {
        super(context);
    }

    public AutoAdaptTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAdaptiveSize(context, attrs);
    }

    public AutoAdaptTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyAdaptiveSize(context, attrs);
    }

    /**
     * Example: on a 1080 px wide screen with the default 26, the size becomes 1080 * 26 / 750 =
     * 37.44 px. If the screen width is not positive, the size from XML is kept.
     */
    private void applyAdaptiveSize(Context context, AttributeSet attrs) {
        int width = ScreenUtils.getScreenWidth(context);
        if (width <= 0) return;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoAdaptTextView);

        float baseSize = ta.getDimension(0, baseTextSize);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, width * baseSize / 750);

        ta.recycle();
    }

}
