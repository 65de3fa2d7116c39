/*
 * Builds a product label from a BreakInfo and can report how many lines it takes. setCustomText
 * joins the first tag, the second tag and the name into one SpannableStringBuilder through append,
 * which colours each piece whose colour string parses, and then sets it as the text. When a
 * listener is given, the line count is read in a posted runnable instead of straight after
 * setText. maxLinesCustom keeps the value passed to setMaxLines so callers can read it back.
 */
package com.selrelor.list.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Product name view: up to two tag words then the name, each in its own colour, on at most the
 * set number of lines and cut with an ellipsis. After layout it can tell how many lines the text
 * takes.
 */
public class BreakTextView extends TextView {
    /**
     * Stays Integer.MAX_VALUE until setMaxLinesCustom is called.
     */
    private int maxLinesCustom = Integer.MAX_VALUE;

    public BreakTextView(Context context) {
        this(context, null);
    }

    public BreakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cutting at the end, together with setMaxLines, puts the ellipsis on the last allowed
        // line.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setMaxLinesCustom(int maxLines) {
        this.maxLinesCustom = maxLines;
        setMaxLines(maxLines);
    }

    public int getMaxLinesCustom() {
        return maxLinesCustom;
    }

    public void setCustomText(BreakInfo breakInfo) {
        setCustomText(breakInfo, null);
    }

    public void setCustomText(BreakInfo breakInfo, final MeasureListener listener) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // breakInfo must not be null. The three calls fix the display order: tag one, tag two,
        // then the name.
        append(text, breakInfo.firstTagName, breakInfo.firstTagTextColor, true);
        append(text, breakInfo.secondTagName, breakInfo.secondTagTextColor, true);
        append(text, breakInfo.name, breakInfo.color, false);
        setText(text);
        if (listener != null) {
            // Posting puts the getLineCount read on a later turn of the message loop.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onMeasureEnded(getLineCount());
                }
            });
        }
    }

    private static void append(SpannableStringBuilder text, String part, String color, boolean tag) {
        // A null or empty piece is skipped with no span and no space, so a missing first tag gives
        // "Tag2 Name".
        if (TextUtils.isEmpty(part)) {
            return;
        }
        int start = text.length();
        text.append(part);
        Integer parsed = parseColor(color);
        // If the colour is missing or invalid, the piece keeps the view's default colour.
        if (parsed != null) {
            text.setSpan(new ForegroundColorSpan(parsed), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (tag) {
            // The space comes after the span ends, so the separator is never coloured.
            text.append(' ');
        }
    }

    private static Integer parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            // An unknown colour string throws IllegalArgumentException, which is turned into null
            // here.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The pieces of a name: two optional tags and the name, with their colours ("#rrggbb").
     */
    public static class BreakInfo {
        private String firstTagName;
        private String firstTagTextColor;
        private String secondTagName;
        private String secondTagTextColor;
        private String name;
        private String color;

        public void setFirstTagName(String firstTagName) {
            this.firstTagName = firstTagName;
        }

        public void setFirstTagTextColor(String firstTagTextColor) {
            this.firstTagTextColor = firstTagTextColor;
        }

        public void setSecondTagName(String secondTagName) {
            this.secondTagName = secondTagName;
        }

        public void setSecondTagTextColor(String secondTagTextColor) {
            this.secondTagTextColor = secondTagTextColor;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    public interface MeasureListener {
        void onMeasureEnded(int lines);
    }
}
