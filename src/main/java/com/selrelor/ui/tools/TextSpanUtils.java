package com.selrelor.ui.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds styled text piece by piece: each piece takes the styles set after it was appended.
 */
public class TextSpanUtils {

    private TextSpanUtils() {
    }

    public static Builder getBuilder(Context context, CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder result = new SpannableStringBuilder();
        private final List<Object> spans = new ArrayList<>();
        private CharSequence text;

        Builder(CharSequence text) {
            this.text = text;
        }

        /** Ends the current piece and starts the next one. */
        public Builder append(CharSequence text) {
            commit();
            this.text = text;
            return this;
        }

        public Builder setForegroundColor(int color) {
            spans.add(new ForegroundColorSpan(color));
            return this;
        }

        public Builder setBackgroundColor(int color) {
            spans.add(new BackgroundColorSpan(color));
            return this;
        }

        /** Size in pixels. */
        public Builder setTextSize(int size) {
            spans.add(new AbsoluteSizeSpan(size));
            return this;
        }

        public Builder setBold() {
            spans.add(new StyleSpan(Typeface.BOLD));
            return this;
        }

        public Builder setClickSpan(ClickableSpan span) {
            spans.add(span);
            return this;
        }

        public SpannableStringBuilder create() {
            commit();
            return result;
        }

        private void commit() {
            int start = result.length();
            result.append(text == null ? "" : text);
            for (Object span : spans) {
                result.setSpan(span, start, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spans.clear();
            text = null;
        }
    }
}
