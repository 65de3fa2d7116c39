/*
 * Shows text folded to a fixed number of lines, ending with an ellipsis and a colored ALL_TEXT
 * label when the full text needs more lines. An external setText call records the full text and
 * marks it as not yet folded. On the next draw, once the view has a width, resetText measures the
 * full text with a StaticLayout and either restores it or installs a trimmed copy through
 * setUpdateText. The isInner flag stops that internal setText from overwriting the stored full
 * text, and onDraw clears the flag after each draw.
 */
package com.jm.android.selrelor.social.index.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jm.android.selrelor.ResourceIds;

public class PostMoreTextView extends TextView {

    private static final String ALL_TEXT = "全文";

    private static final String ELLIPSIS = "...";

    /**
     * Stays false until a draw has run after the last external text change; while it is false,
     * onDraw folds the text again.
     */
    boolean isDrawed = false;

    boolean isInner = false;

    CharSequence fullText;

    int foldLine;

    float mSpacingMult = 1f;

    float mSpacingAdd = 0f;

    public PostMoreTextView(Context context) {
        this(context, null);
    }

    public PostMoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostMoreTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The fold line count is read from styleable index 0 and is 5 when the attribute is
        // absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.CellInputStyleable.PostMoreTextView);
        foldLine = ta.getInt(0,5);
        ta.recycle();

    }

    //set the src text
    private void setUpdateText(CharSequence text) {
        isInner = true;
        setText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Internally set text is not stored as the full text unless no full text exists yet; any
        // other call replaces it, maps null to empty and forces a new fold.
        if (TextUtils.isEmpty(fullText) || !isInner) {
            isDrawed = false;
            fullText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        mSpacingAdd = add;
        mSpacingMult = mult;
        super.setLineSpacing(add, mult);
    }

    public int getFoldLine() {
        return foldLine;
    }

    private Layout makeTextLayout(CharSequence src) {
        // Measures at the view's current content width, so the result only holds after layout;
        // that is why folding runs from onDraw.
        StaticLayout tempLayout = new StaticLayout(src, getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                mSpacingMult, mSpacingAdd, false);
        return tempLayout;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isDrawed) {
            resetText();
        }
        super.onDraw(canvas);
        // Setting text inside resetText requests another draw, and with this flag set that draw
        // does not fold again.
        isDrawed = true;
        isInner = false;
    }

    private void resetText() {
        if (makeTextLayout(fullText).getLineCount() <= getFoldLine()) {
            setText(fullText);
        } else {
            setUpdateText(new SpannableString(tailorText(fullText)));
        }
    }

    //tailor the text
    private CharSequence tailorText(CharSequence src) {
        SpannableString allText = new SpannableString(ALL_TEXT);

        allText.setSpan(new ForegroundColorSpan(Color.parseColor("#507090")), 0, allText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //text made of three parts: src text, ellipsis (...) and the all text label
        CharSequence tempText = TextUtils.concat(src, ELLIPSIS, allText);
        Layout tempLayout = makeTextLayout(tempText);
        //repeat subtract src text length
        if (tempLayout.getLineCount() > getFoldLine()) {
            // Offset where line foldLine ends, counting from zero, so the first line past the
            // limit. For example, with foldLine 5 and a sixth line ending at 120, src is cut to
            // 119 characters and the joined text is measured again, repeating until it fits.
            int index = tempLayout.getLineEnd(getFoldLine());
            if (src.length() < index) {
                index = src.length();
            }
            tempText = tailorText(src.subSequence(0, index - 1));

        }

        return tempText;
    }
}
