package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that is folded to its first lines with an "unfold" link when it is longer; the link
 * (FolderTextSpan) toggles between the folded text and the full text with a "fold" link.
 */
public class FolderTextView extends TextView {
    static int linkColor = 0xFF4A90E2;

    private static final int FOLD_LINES = 3;
    private static final String ELLIPSIS = "...";
    private static final String UNFOLD_TEXT = "展开";
    private static final String FOLD_TEXT = "收起";

    boolean folded = true;
    boolean textComputed = false;
    private String fullText = "";
    private boolean settingText;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullText = getText().toString();
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public String getFullText() {
        return fullText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!settingText) {
            fullText = text == null ? "" : text.toString();
            folded = true;
            textComputed = false;
        }
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!textComputed && getWidth() > 0) {
            textComputed = true;
            settingText = true;
            setText(buildText());
            settingText = false;
        }
        super.onDraw(canvas);
    }

    private CharSequence buildText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (TextUtils.isEmpty(fullText) || width <= 0) {
            return fullText;
        }
        Layout layout = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        if (layout.getLineCount() <= FOLD_LINES) {
            return fullText;
        }
        String shown;
        String link;
        if (folded) {
            // Cuts the last shown line so that the ellipsis and the link still fit on it.
            String tail = ELLIPSIS + UNFOLD_TEXT;
            int end = layout.getLineEnd(FOLD_LINES - 1);
            while (end > 0 && layout.getLineCount() > 0) {
                String candidate = fullText.substring(0, end) + tail;
                Layout check = new StaticLayout(candidate, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                        getLineSpacingMultiplier(), getLineSpacingExtra(), false);
                if (check.getLineCount() <= FOLD_LINES) {
                    break;
                }
                end--;
            }
            shown = fullText.substring(0, end) + ELLIPSIS;
            link = UNFOLD_TEXT;
        } else {
            shown = fullText;
            link = FOLD_TEXT;
        }
        SpannableString text = new SpannableString(shown + link);
        text.setSpan(new FolderTextSpan(this), shown.length(), shown.length() + link.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
