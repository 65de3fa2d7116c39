package com.selrelor.list.tools;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds styled text piece by piece: each style call applies to the piece last given to
 * getBuilder or append.
 */
public class TextSpanUtils {

    private TextSpanUtils() {
    }

    public static Builder getBuilder(Context context, CharSequence text) {
        return new Builder(context, text);
    }

    public static class Builder {
        private final Context context;
        private final SpannableStringBuilder result = new SpannableStringBuilder();
        private CharSequence text;
        private final List<Object> spans = new ArrayList<>();

        Builder(Context context, CharSequence text) {
            this.context = context;
            this.text = text;
        }

        public Builder append(CharSequence text) {
            commit();
            this.text = text;
            return this;
        }

        public Builder setForegroundColor(int color) {
            spans.add(new ForegroundColorSpan(color));
            return this;
        }

        /**
         * Size in pixels.
         */
        public Builder setTextSize(int size) {
            spans.add(new AbsoluteSizeSpan(size));
            return this;
        }

        public Builder setBold() {
            spans.add(new StyleSpan(Typeface.BOLD));
            return this;
        }

        public Builder setUnderline() {
            spans.add(new UnderlineSpan());
            return this;
        }

        public Builder setClickSpan(ClickableSpan span) {
            spans.add(span);
            return this;
        }

        /**
         * Width in pixels of the piece last given, drawn at the given text size in pixels.
         */
        public float getStringWidth(int textSize) {
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            return text == null ? 0 : paint.measureText(text.toString());
        }

        private void commit() {
            if (text == null) {
                text = "";
            }
            int start = result.length();
            result.append(text);
            int end = result.length();
            for (Object span : spans) {
                result.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spans.clear();
            text = null;
        }

        public SpannableStringBuilder create() {
            commit();
            return result;
        }
    }
}
