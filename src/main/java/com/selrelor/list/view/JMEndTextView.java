/*
 * Text view that blanks its text during drawing when the text is wider than the space inside the
 * horizontal padding. It tells an optional listener whether the text was cleared or fits.
 */
package com.selrelor.list.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.selrelor.list.view.baseview.JMTextView;

/**
 * 超出布局后文字不显示
 */

public class JMEndTextView extends JMTextView {

    public JMEndTextView(Context context) {
        super(context);
    }

    public JMEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMEndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int with = getWidth() - getPaddingLeft() - getPaddingRight();
        float textLength = getPaint().measureText(getText().toString());
        // Example: width 200 with padding 10 and 10 leaves 180; text measuring 190 is cleared, 150
        // calls onShowText, and exactly 180 calls neither.
        if (with < textLength) {
            // Resolves to JMTextView.setText(String), which stores an empty string.
            setText("");
            if (null != endTextListener) {
                endTextListener.onClearText();
            }
        } else if (with > textLength) {
            if (null != endTextListener) {
                endTextListener.onShowText();
            }
        }
        super.onDraw(canvas);
    }

    private EndTextListener endTextListener;

    public void setEndTextListener(EndTextListener endTextListener) {
        this.endTextListener = endTextListener;
    }

    public interface EndTextListener {
        void onClearText();

        void onShowText();
    }
}
