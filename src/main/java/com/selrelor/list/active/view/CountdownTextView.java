/*
 * A text view that keeps the last size given to the one-argument setTextSize and the width from
 * each layout size change in two fields.
 */
package com.selrelor.list.active.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CountdownTextView extends AppCompatTextView {

    private float size;
    private float width;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // Stored in the default scaled-pixel unit; calls to setTextSize(int, float) bypass this
        // override and leave the field unchanged.
        this.size = size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width in pixels, replaced on every size change and 0 until the first layout.
        this.width = w;
    }


}
