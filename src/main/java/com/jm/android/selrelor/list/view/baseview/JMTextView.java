/*
 * TextView subclass that adds null-tolerant text setting, per-side padding setters and the shared
 * visibility helpers. The per-side setters rewrite all four padding values from cached fields, so
 * one side can change without reading the others back from the view. Before each draw it measures
 * the content area and the text's pixel width, and passes them to a TextMeasureListener if one is
 * held.
 */
package com.jm.android.selrelor.list.view.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class JMTextView extends TextView {

    /**
     * Receives the size inside the padding, in pixels, and the width the paint gives the whole
     * text as one line, just before drawing.
     */
    public interface TextMeasureListener {
        void onTextMeasured(int totalWidth, int totalHeight, float textWidth);
    }

    /**
     * These cached sides feed every setPadding call below. The two- and three-argument
     * constructors copy the current padding into them; with the one-argument one they start at 0.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    public JMTextView(Context context) {
        super(context);
    }

    public JMTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public JMTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
    }

    /**
     * Padding set through plain setPadding is not copied into the cache, so a later per-side call
     * writes the cached values back over it.
     */
    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Null and empty strings both become the empty string, so callers can pass a value that may be
     * null; any other text is set unchanged.
     */
    public void setSafeText(String text) {
        if (!TextUtils.isEmpty(text)) {
            super.setText(text);
        } else {
            super.setText("");
        }
    }

    public JMTextView setShown(boolean isShow) {
        if (isShow) {
            if (!isVisible()) {
                super.setVisibility(View.VISIBLE);
            }
        } else {
            if (isVisible()) {
                super.setVisibility(View.INVISIBLE);
            }
        }
        return this;
    }

    public boolean isVisible(){
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    private TextMeasureListener measureListener;

    /**
     * Example: a view 200 px wide with 10 px left and right padding reports a width of 180. The
     * listener runs before super.onDraw, on every draw pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float textWidth = getPaint().measureText(getText().toString());
        if (measureListener != null) {
            measureListener.onTextMeasured(width, height, textWidth);
        }
        super.onDraw(canvas);
    }
}
