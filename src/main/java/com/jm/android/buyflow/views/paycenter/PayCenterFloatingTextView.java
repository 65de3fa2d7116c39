/*
 * Draws text with a suffix appended, measuring text plus suffix against the line limit. When it
 * would not fit, the view swaps in, before drawing, a shortened text ending in "..." and the
 * suffix. setText records the caller's text as originalText. onDraw runs refreshEllipsizedText
 * once per new text, measuring with a StaticLayout built from the view's width, paint and line
 * spacing. The pendingTextSet flag lets the shortened text be shown without overwriting
 * originalText.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class PayCenterFloatingTextView extends TextView {
    CharSequence originalText;
    private String suffix;
    boolean layoutDone = false;
    boolean pendingTextSet = false;
    int maxLines = 1;
    float lineSpacingMultiplier = 1.0f;
    float lineSpacingExtra = 0.0f;

    public PayCenterFloatingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.suffix = "";
    }

    public PayCenterFloatingTextView(Context context) {
        this(context, null);
    }

    public PayCenterFloatingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Raising pendingTextSet first makes the setText override keep originalText, so later
     * measuring still starts from the full text and not the shortened one.
     */
    private void applyText(CharSequence cs) {
        this.pendingTextSet = true;
        setText(cs);
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // An outside call, or any call while originalText is empty, replaces originalText and
        // clears layoutDone so the next draw measures again.
        if (TextUtils.isEmpty(this.originalText) || !this.pendingTextSet) {
            this.layoutDone = false;
            this.originalText = text;
        }
        super.setText(text, type);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    public int getLineLimit() {
        return this.maxLines;
    }

    private Layout buildLayout(CharSequence charSequence) {
        Layout layout = null;
        // Before the view has a width there is nothing to measure, and a failing StaticLayout is
        // swallowed; both return null, which the callers treat as fitting.
        if (getWidth() >= 1) {
            try {
                layout = new StaticLayout(charSequence, getPaint(), (getWidth() - getPaddingLeft()) - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
            } catch (Exception ignored) {
            }
        }
        return layout;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!this.layoutDone) {
            refreshEllipsizedText();
        }
        super.onDraw(canvas);
        // These flags are set after super.onDraw so that a setText issued inside
        // refreshEllipsizedText, which may clear layoutDone, does not make the next frame measure
        // again.
        this.layoutDone = true;
        this.pendingTextSet = false;
    }

    private void refreshEllipsizedText() {
        CharSequence withSuffix = TextUtils.concat(this.originalText, this.suffix);
        Layout layout = buildLayout(withSuffix);
        if (layout != null && layout.getLineCount() > getLineLimit()) {
            applyText(new SpannableString(ellipsizeText(this.originalText)));
        } else {
            setText(withSuffix);
        }
    }

    // Shortens the text until text + "..." + suffix fits within the line limit.
    private CharSequence ellipsizeText(CharSequence originalText) {
        CharSequence result = TextUtils.concat(originalText, "...", this.suffix);
        Layout layout = buildLayout(result);
        // Each pass cuts at the end offset of line index getLineLimit(), clamped to originalText's
        // length, and drops one more character before retrying. With a limit of 1 and that line
        // ending at offset 24, the next try keeps 23 characters. Recursion stops when the text
        // fits, no layout can be built, or originalText is empty.
        if (layout != null && layout.getLineCount() > getLineLimit() && originalText.length() > 0) {
            int cutOffIndex = layout.getLineEnd(getLineLimit());
            if (originalText.length() < cutOffIndex) {
                cutOffIndex = originalText.length();
            }
            result = ellipsizeText(originalText.subSequence(0, cutOffIndex - 1));
        }
        return result;
    }
}
