package com.selrelor.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

/**
 * TextView that cuts text running past its maximum line count and ends the last line with an
 * ellipsis, keeping the spans (links) of what stays.
 */
public class EllipsizeTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "\u2026";

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        int maxLines = getMaxLines();
        if (layout == null || maxLines <= 0 || layout.getLineCount() <= maxLines) {
            return;
        }
        int end = Math.max(0, layout.getLineEnd(maxLines - 1) - ELLIPSIS.length());
        setText(new SpannableStringBuilder(getText().subSequence(0, end)).append(ELLIPSIS));
    }
}
