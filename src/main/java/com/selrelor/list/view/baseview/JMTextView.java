/*
 * TextView that caches its four paddings so each side can be set alone, and maps null or empty
 * String text to an empty string. It offers show and hide helpers and reports the content area and
 * the text width to an optional listener on every draw.
 */
package com.selrelor.list.view.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class JMTextView extends TextView {

    /**
     * Each per-side setter reapplies all four paddings from these fields.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    public JMTextView(Context context) {
        super(context);
    }

    public JMTextView(Context context, AttributeSet attrs) {
        // Delegating to the three-argument constructor fills the padding fields from the XML
        // attributes and the default text view style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * This constructor and the two-argument one copy the current padding into the fields. The
     * one-argument constructor leaves all four fields at 0.
     */
    public JMTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
    }

    /**
     * 设置文字padding左距离
     */
    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        // Padding set through setPadding directly is not copied into the fields, so the next
        // per-side setter overwrites the other sides with the cached values.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 设置文字padding右距离
     */
    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 设置文字padding上距离
     */
    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 设置文字padding底部距离
     */
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * This overloads, rather than overrides, TextView.setText(CharSequence). Only calls whose
     * argument has static type String pass through here.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            super.setText(text);
        } else {
            super.setText("");
        }
    }

    /**
     * 避免重复显示/隐藏
     */
    public JMTextView setVisibility(boolean visible) {
        if (visible) {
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


    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void setGone() {
        // An int argument selects the inherited setVisibility(int), not the boolean overload, so
        // these three helpers skip the change check.
        setVisibility(View.GONE);
    }

    public void setVisible() {
        setVisibility(View.VISIBLE);
    }

    public void setInVisible() {
        setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 300 with side paddings 16 and 16, and height 100 with 8 and 8, gives 268
        // and 84. These values go to the listener before the text is drawn.
        int with = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float textLength = getPaint().measureText(getText().toString());
        if (null != sizeChangListener) {
            sizeChangListener.onChanged(with, height, textLength);
        }
        super.onDraw(canvas);
    }

    public void setSizeChangListener(SizeChangListener sizeChangListener) {
        this.sizeChangListener = sizeChangListener;
    }

    private SizeChangListener sizeChangListener;

    public interface SizeChangListener {
        void onChanged(int with, int height, float textLength);
    }


}
