/*
 * Button whose background is a GradientDrawable created in every constructor. setFillColor and
 * setBorder change that drawable in place. setBackgroundResource and setBackgroundColor are
 * overridden to do nothing, so the shape stays the background.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class ShapeBGButton extends Button{

    public ShapeBGButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initShape();
    }

    public ShapeBGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShape();
    }

    public ShapeBGButton(Context context) {
        super(context);
        initShape();
    }

    /** Fills the shape with color. */
    public void setFillColor(int color) {
        shapeDrawable.setColor(color);
    }

    /** Draws the shape's border, width pixels wide, in color. */
    public void setBorder(int width, int color) {
        shapeDrawable.setStroke(width, color);
    }

    /**
     * This null initializer runs after the Button super constructor and before the constructor
     * body calls initShape, so the drawable built there is not overwritten.
     */
    private GradientDrawable shapeDrawable = null;

    private void initShape(){
        shapeDrawable = new GradientDrawable();
        setBackgroundDrawable(shapeDrawable);
    }

    /**
     * Ignored so the GradientDrawable is never replaced; use setFillColor for colour.
     */
    @Override
    public void setBackgroundResource(int resid) {
        // do nothing..
    }

    @Override
    public void setBackgroundColor(int color) {
        // do nothing..
    }
}
