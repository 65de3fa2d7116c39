/*
 * TextView whose background is a GradientDrawable built from custom attributes: fill color, border
 * color and width, and one radius for all corners that each corner can override.
 * setBackgroundColor is redirected to that drawable, so a color change keeps the corners and the
 * border.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.selrelor.ui.R;

public class JMSimpleCornerTextView extends AppCompatTextView {
    public JMSimpleCornerTextView(Context context) {
        this(context, null);
        loadShapeAttribute(context, null);
    }

    public JMSimpleCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadShapeAttribute(context, attrs);
    }

    public JMSimpleCornerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadShapeAttribute(context, attrs);
    }

    private void loadShapeAttribute(Context context, AttributeSet attrs) {
        GradientDrawable drawable = new GradientDrawable();
        setBackgroundDrawable(drawable);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JMSimpleCornerTextView);
        if (array != null) {
            float defaultRadius = context.getResources().getDimension(R.dimen.common_2);
            int bgColor = array.getColor(R.styleable.JMSimpleCornerTextView_bgColor, Color.WHITE);
            int strokeColor = array.getColor(R.styleable.JMSimpleCornerTextView_borderColor, Color.WHITE);
            float strokeWidth = array.getDimension(R.styleable.JMSimpleCornerTextView_borderWidth, 0);
            float r0 = array.getDimension(R.styleable.JMSimpleCornerTextView_radius, defaultRadius);
            // An explicit radius of 0 also falls back to the common_2 default, so square corners
            // need each per-corner radius set to 0.
            float commonRadius = r0 == 0 ? defaultRadius : r0;

            float r1 = array.getDimension(R.styleable.JMSimpleCornerTextView_topLeftRadius, commonRadius);
            float r2 = array.getDimension(R.styleable.JMSimpleCornerTextView_topRightRadius, commonRadius);
            float r3 = array.getDimension(R.styleable.JMSimpleCornerTextView_bottomRightRadius, commonRadius);
            float r4 = array.getDimension(R.styleable.JMSimpleCornerTextView_bottomLeftRadius, commonRadius);

            GradientDrawable drawable1 = (GradientDrawable) getBackground();
            // setCornerRadii takes x/y pairs clockwise from the top-left corner. For example,
            // setting only topLeftRadius to 8dp gives 8dp there and the default radius on the
            // other three corners.
            drawable1.setCornerRadii(new float[]{
                    r1, r1,
                    r2, r2,
                    r3, r3,
                    r4, r4});

            drawable1.setColor(bgColor);
            // The border width is truncated to whole pixels; with no borderWidth attribute it is
            // 0.
            drawable1.setStroke((int) strokeWidth, strokeColor);
            array.recycle();
        }

    }

    @Override
    public void setBackgroundColor(int color) {
        // Relies on the background still being the GradientDrawable from loadShapeAttribute; only
        // the fill color changes.
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColor(color);
    }
}
