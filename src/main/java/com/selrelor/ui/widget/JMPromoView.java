/*
 * Small centered 9sp tag whose enabled state selects a paired background drawable and text color,
 * with 4dp horizontal and 2dp vertical padding.
 */
package com.selrelor.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.ui.R;

@SuppressLint("AppCompatCustomView")
public class JMPromoView extends TextView {
    /**
     * Index 0 is the enabled look and index 1 the disabled one; bg and colors are read with the
     * same index, so the two arrays must stay parallel.
     */
    private int[] bg = new int[]{
            R.drawable.selrelor_shape_circle_stroke_red,
            R.drawable.selrelor_shape_circle_stroke_grad
    };

    private int[] colors = new int[]{
            R.color.selrelor_red,
            R.color.selrelor_gray_9
    };

    public JMPromoView(Context context) {
        super(context);
        init();
    }

    public JMPromoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JMPromoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        setEnable(true);
    }


    public void setEnable(boolean enable) {
        int index = enable ? 0 : 1;
        setBackground(getResources().getDrawable(bg[index]));
        setTextColor(getResources().getColor(colors[index]));

        // Padding is reapplied after the background change because setting a background can
        // replace the view's padding with the drawable's own.
        updatePadding();
    }

    public void updatePadding() {

        int paddingV = DisplayUtils.dipToPx(getContext(), 2);
        int paddingH = DisplayUtils.dipToPx(getContext(), 4);

        setPadding(paddingH, paddingV, paddingH, paddingV);
    }
}
