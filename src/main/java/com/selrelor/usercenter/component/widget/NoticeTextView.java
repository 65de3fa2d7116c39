package com.selrelor.usercenter.component.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A one-line notice that scrolls when it is too long, led by an icon.
 */
public class NoticeTextView extends AppCompatTextView {

    public NoticeTextView(Context context) {
        this(context, null);
    }

    public NoticeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    /**
     * Shows text after the drawable iconRes (0 for none).
     */
    public void setContent(int iconRes, CharSequence text) {
        setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        setText(text);
    }
}
